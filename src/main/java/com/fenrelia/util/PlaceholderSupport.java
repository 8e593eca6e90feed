/*
 * Expands placeholders such as "${name}" inside strings, with subclasses supplying the value for
 * each name. It first checks that prefix and suffix counts balance, then repeatedly replaces the
 * innermost placeholder and rescans from the start, so nested names are expanded inside-out.
 * Delimiters can be changed per instance.
 */
package com.fenrelia.util;

public abstract class PlaceholderSupport {
   
   /**
    * Read only when a new instance initializes its delimiters.
    */
   public static String DEFAULT_PLACEHOLDER_PREFIX = "${";
   
   public static String DEFAULT_PLACEHOLDER_SUFFIX = "}"; 
   
   private String placeholderPrefix = DEFAULT_PLACEHOLDER_PREFIX;
   
   private String placeholderSuffix = DEFAULT_PLACEHOLDER_SUFFIX;
   
   protected abstract Object resolvePlaceholder( String placeholderName );
   
   public Object parsePlaceholders( Object value ) {
      
      // Values that are not Strings pass through unchanged.
      if( !(value instanceof String) ) return value;
      
      StringBuffer buffer = new StringBuffer( (String)value );
      
      int stack = 0;
      boolean exit = false;
      
      int lastpi = 0, lastsi = 0; //last prefix index, last suffix index
      
      // Each pass advances past at most one prefix and one suffix, so the final stack is prefix
      // count minus suffix count.
      while( !exit ) {         
         int pi = buffer.indexOf( placeholderPrefix, lastpi );
         int si = buffer.indexOf( placeholderSuffix, lastsi );
         
         if( pi > -1 ) {
            stack++;
            lastpi = pi + 1;
         }
         if( si > -1 ) {
            stack--;
            lastsi = si + placeholderSuffix.length();
         }
         
         if( pi == -1 && si == -1 )
            exit = true;         
      }

      if( stack != 0 ) {
         throw new IllegalArgumentException("Placeholder stack verification faild: check placeholder '" + ( (stack==1) ? placeholderPrefix : placeholderSuffix ) + "' count");
      }
      
      exit = false;
      
      lastpi = 0;
      lastsi = 0;
      int liB = 0;
      
      while( !exit ) {         
         int pi = buffer.indexOf( placeholderPrefix, liB );
         int si = buffer.indexOf( placeholderSuffix, liB );
         
         if( pi == -1 && si == -1 ) {
            exit = true;
            continue;
         }
         
         // A prefix before the next suffix is remembered and the search restarts just after it.
         // The last prefix seen before a suffix is therefore the innermost one, so "${a${b}}"
         // resolves "b" first.
         if( pi < si && pi > -1 ) {
            lastpi = pi;
            lastsi = si;
            liB = pi + 1;
            continue;
         }
         
         String placeholderName = buffer.substring( lastpi+placeholderPrefix.length(), si );
         Object placeholderValue = resolvePlaceholder( placeholderName );
         
         // A value that is exactly one placeholder returns the resolved object itself, which need
         // not be a String.
         if( (placeholderPrefix+placeholderName+placeholderSuffix).equals( buffer.toString() ) ) {
            return placeholderValue;
         }
         
         // Resolved text may itself contain placeholders, so it is expanded recursively before
         // being inserted.
         placeholderValue = parsePlaceholders( placeholderValue );
         
         if( !( placeholderValue instanceof String ) ) {
            throw new IllegalArgumentException("Cannot resolve placeholder to build string result: substitution value '" + placeholderValue +"'  is not a string");
         }
         
         // "x${a}y" with "a" resolving to "1" becomes "x1y"; the scan then restarts at index 0.
         buffer.replace( lastpi , si + placeholderSuffix.length(), (String)placeholderValue );
         
         liB = 0;
         lastpi =0;
         lastsi = 0;
      }
      
      return buffer.toString();
   }
   
   //getters/setters
   public String getPlaceholderPrefix() {
      return placeholderPrefix;
   }

   public void setPlaceholderPrefix(String placeholderPrefix) {
      this.placeholderPrefix = placeholderPrefix;
   }

   public String getPlaceholderSuffix() {
      return placeholderSuffix;
   }

   public void setPlaceholderSuffix(String placeholderSuffix) {
      this.placeholderSuffix = placeholderSuffix;
   }

}
