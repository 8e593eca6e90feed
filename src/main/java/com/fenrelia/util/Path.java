/*
 * Models a slash-separated path held as one normalized string. The constructor collapses repeated
 * separators and dots, rejects backslashes and drops a trailing slash, so equality and prefix
 * tests compare canonical text. Segments and the parent are derived lazily from that string and
 * cached, which is consistent because the path never changes after construction. Parents and
 * segment-built paths always start with a separator.
 */
package com.fenrelia.util;

import java.util.ArrayList;

public class Path {
   
   public static final String SEPARATOR = "/";
   public static final char EXTENSION_SEPARATOR = '.';
   public static final String INVALID_PATH_CHARACTERS = "\\";
   
   private String path = null;
   
   /**
    * Filled on the first call to segments(); later calls return this same array.
    */
   private String[] segments = null;
   
   private Path parent = null;
   
   /**
    * For example "//a//b/" becomes "/a/b", while "/" stays the root.
    */
   public Path( String fullPath ) throws PathException {
      path = normalizePath( fullPath );      
      if( ! isRoot() )
         path = removeTrailingSeparator( path );
   }
   
   public boolean isRoot() {
      return SEPARATOR.equals( path );
   }
   
   public boolean isPrefixOf( Path anotherPath ) {
      // Adding the separator keeps "/ab" from counting as a prefix of "/abc"; the root is used as
      // is because it already ends in a separator.
      return anotherPath != null && !anotherPath.equals( this ) && anotherPath.toString().startsWith( isRoot() ? path : path + SEPARATOR );
   }
   
   /**
    * One leading separator is dropped here, and any further doubled separators are collapsed by
    * the constructor.
    */
   public Path append( String tail ) throws PathException {
      tail = removeLeadingSeparator( tail );
      return new Path( path+SEPARATOR+tail );
   }
   
   public Path append( Path path ) throws PathException {
      return append( path.toString() );
   }
   
   public Path getParent() throws PathException {

      // The root and the empty path have no segments, so they have no parent.
      if( segmentCount() == 0) return null;
      
      if( parent != null ) 
         return parent;
      
      // Keeps every segment except the last, so "/a/b" gives "/a" and "/a" gives the root.
      String[] parentSegments = new String[ segmentCount()-1 ];
      
      for (int i=0; i<segmentCount()-1; i++) {
         parentSegments[ i ] =  segment( i );
      }
         
      parent = createFromSegments( parentSegments );
      return parent;
   }   
   
   public String getBasename() {
      
      int ps_index = path.lastIndexOf( SEPARATOR );
      
      // Null when there is no separator at all, as in "a", or when the path ends with one, as the
      // root does.
      if ( ps_index == -1 || ps_index+1 == path.length() )
         return null;
      
      return path.substring( ps_index+1 );
   }
   
   public String getFilenameExtension() {
      
      String basename = getBasename();
      
      if( basename == null )
         return null;
      
      int es_index = basename.lastIndexOf( EXTENSION_SEPARATOR );
   
      // "/x/file.tar.gz" gives "gz", while "/x/file." and "/x/file" give null.
      if ( es_index == -1 || es_index+1 == basename.length() )
         return null;
      
      return basename.substring( es_index+1 );
   }
   
   public String[] segments() {

      if( segments != null )
         return segments;
      
      ArrayList<String> segmentList = new ArrayList<String>();
      
      int ls_index = 0;
      int ps_index = 0; 
      
      // Each pass takes the text up to the next separator. An empty piece before a leading
      // separator is skipped, so "/a/b" yields ["a","b"]. The loop ends once indexOf returns -1
      // after the last piece is taken.
      while ( ps_index > -1 ) {
         
         String segment = "";
         ps_index = path.indexOf( SEPARATOR, ls_index );
         
         if( ps_index == -1 ){ 
            segment = path.substring( ls_index );
            if( segment.length() > 0 )
               segmentList.add( segment );
            continue;
         }
         
         if ( ps_index != 0 ) {
            segment = path.substring( ls_index, ps_index );
            segmentList.add( segment );
         }
         
         ls_index = ps_index+1;
      }
      
      segments = segmentList.toArray( new String[0] );
      return segments;
   }
   
   public int segmentCount() {
      return segments().length;
   }
   
   public String segment( int index )  {
      return segments()[index];
   }
   
   public static String removeLeadingSeparator( String path )  {
      // The length check keeps "/" intact; this applies in the same way to removeTrailingSeparator
      // below.
      if( path.length() > 1 && path.startsWith( SEPARATOR ) )
         path = path.substring( 1 );
      return path;
   }
   
   public static String removeTrailingSeparator( String path )  {
      if( path.length() > 1 && SEPARATOR.equals( path.substring( path.length()-1 ) ) )
         path = path.substring( 0, path.length()-1 );
      return path;
   }
   
   public static Path createFromSegments( String[] segments ) throws PathException
   {
      String fullPath = "";
      
      for (int i = 0; i < segments.length; i++) {
         fullPath += SEPARATOR + segments[i];
      }
      
      // No segments means the root.
      if( "".equals(fullPath) )
         fullPath = SEPARATOR;
      
      return new Path( fullPath );
   }
   
   private String normalizePath( String path ) throws PathException {
  
      String normalizedPath = path;

      // Null becomes the root.
      if( normalizedPath == null )
         normalizedPath = SEPARATOR;
      
      if( StringUtils.containsAny(path, INVALID_PATH_CHARACTERS) ) {
         throw new PathException("Path must not contains invalid characters " + INVALID_PATH_CHARACTERS);
      }
      
      normalizedPath = normalizedPath.replaceAll( SEPARATOR+"+", SEPARATOR );
      // Runs of dots collapse to one, so "a..b" becomes "a.b".
      normalizedPath = normalizedPath.replaceAll( "\\.+", String.valueOf( EXTENSION_SEPARATOR) );
      
      return normalizedPath;
   }
   
   public boolean equals( Object obj ) {
      return (obj instanceof Path) && path.equals( ((Path)obj).path );
   }
   
   public int hashCode() {
      int hash = 5;
      hash = 83 * hash + (this.path != null ? this.path.hashCode() : 0);
      return hash;
   }
   
   public String toString() {
      return path;
   }   
   
   public static void main( String[] args ) throws Exception {
   }
   
}
