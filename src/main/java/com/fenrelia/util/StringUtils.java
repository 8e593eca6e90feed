package com.fenrelia.util;

import java.util.Map;

/**
 * Extends <code>org.apache.commons.lang.StringUtils</code> class.
 * Adds method for formating string using +Formating scheme+.
 * 
 * <h4>Category</h4>
 * <p><font color="#ff0000"><b>Stateless Implementation</b></font></p>
 * <p><i>StringUtils is a stateless utility class that keep pure function to manage String in BOS.</i></p>
 * 
 * <h4>Remarks</h4>
 * 
 * <h6>Formating scheme</h6>
 * <p>Formating Scheme give a facility to create simple string formating. It define:
 * <ul>
 * <li>Key and format separator by <i>:</i>, example: <code>&lt;key&gt;:&lt;format_spec&gt;</code></li>
 * <li>Format specification in <code>java.util.Formatter</code>.</li>
 * </ul>
 * </p>
 * 
 * @see java.util.Formatter  
 * @see org.apache.commons.lang.StringUtils
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {

   public static final String RECORD_FORMAT_DELIMETER = ":";
   
   public static String record( String[] formats, Map<String,Object> values ) {
      StringBuffer sb = new StringBuffer();
      
      for(int i=0; i<formats.length; i++){
         
         // Each format is "key:pattern", e.g. "amount:%08.2f". Only the first two parts are used,
         // so the pattern cannot contain ":".
         String[] tokens = formats[i].split( StringUtils.RECORD_FORMAT_DELIMETER );
         
         String key = tokens[0];
         String pattern = tokens[1];
         
         Object value = null;
         
         if( values.containsKey( key ) ){
            value = values.get( key );
         }
         
         // A missing or null value gets a default chosen by letters found anywhere in the pattern:
         // "" for s or c, 0 for d, e, f, g or a. When both kinds match, 0 wins because it is
         // checked second.
         if( value == null ){
            if( pattern.contains("s") || pattern.contains("c") )
               value = "";
            if( pattern.contains("d") || pattern.contains("e") || pattern.contains("f") || pattern.contains("g") || pattern.contains("a") )
               value = 0;
         }
         
         // The formatted pieces are joined in array order, with nothing between them.
         sb.append( String.format( pattern, value ) );
      }
      
      return sb.toString();
   }
   
   /**
    * The value must not be null; strings no longer than size are returned as they are.
    */
   public static String truncate( String value, int size ){
	      if( value.length() > size ){
	    	  value = value.substring( 0, size );
	      }
	      return value;	   
   }
}
