/*
 * Keeps a two-way lookup between file extensions and MIME type strings, which the constructor
 * fills once from a fixed table. The bind method updates both maps together, so each type lists
 * its extensions and each extension points back to its type.
 */
package com.fenrelia.util.mime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MimeFileTypeSupport {

	/**
	 * Maps each MIME type to its extensions in the order they were first bound, for example
	 * application/msword to doc then dot.
	 */
	private Map<String ,List<String>> type2ext; 
	/**
	 * Maps each extension to exactly one type; binding an extension again replaces its previous
	 * type.
	 */
	private Map<String ,String> ext2type; 

	public MimeFileTypeSupport() {
		super();
		initialize();
	}

	private void initialize() {
		type2ext = new HashMap<String ,List<String>>(); 
		ext2type = new HashMap<String ,String>();
		bind("*", "application/octet-stream");
		bind("bin", "application/octet-stream");
		bind("class", "application/octet-stream");
		bind("doc", "application/msword");
		bind("dot", "application/msword");
		bind("eps", "application/postscript");
		bind("exe", "application/octet-stream");
		bind("ps", "application/postscript");
		bind("pdf", "application/pdf");
	}
	
	private void bind( String ext, String type ) {
		List<String> exts = type2ext.get(type); 
		if ( exts == null ) {
			exts = new ArrayList<String>();
			type2ext.put( type, exts );
		}
		// Stops a repeated bind of the same pair from listing the extension twice under its type.
		if ( !exts.contains( ext ) ) {
			exts.add( ext );
		}
		ext2type.put( ext, type );
	}
	
	
	
	
	
}
