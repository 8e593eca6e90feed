/*
 * Collects resource URLs visible to a classloader chain, optionally narrowed by a name filter. It
 * walks from the given loader up through its parents, and for each URLClassLoader it scans every
 * jar on the classpath and every directory tree. Results keep that order, and nothing removes
 * duplicates that appear in several loaders.
 */
package com.fenrelia.util;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Classloader utilities for scanning resources.
 */
public class ResourceUtils {
   
   private static final Log log = LogFactory.getLog( ResourceUtils.class );
   
   /**
    * Only static methods are offered, so instances cannot be created.
    */
   private ResourceUtils() {}
   
   public static URL[] listResources( ClassLoader cl, ResourceNameFilter filter ) throws IOException, MalformedURLException {
      
      List<URL> resources = new ArrayList<URL>();
      
      while( cl!=null ) {
         // Loaders that are not URLClassLoaders add nothing, but their parents are still visited.
         if( cl instanceof URLClassLoader ) {           
            URLClassLoader ucl = (URLClassLoader)cl;
            URL[] urls = ucl.getURLs();
            
            if( log.isTraceEnabled() ) {
               StringBuffer sb = new StringBuffer();
               
               for( URL url : urls ) {
                  sb.append( "\n\t" + url.toExternalForm() );
               }
               
               log.trace( "URL resources : " + sb.toString() );
            }
            
            for (int i = 0; i < urls.length; i++) {
               URL url = urls[i];
               
               // Jar URLs are wrapped as "jar:<url>!/" so they can be opened as a
               // JarURLConnection. File URLs that are not directories, and any other protocols,
               // are skipped.
               if( url.getFile().endsWith( ".jar" ) ) {
                  //url:"jar:file:/path/to/jar_name.jar!/"
                  resources.addAll( Arrays.asList( listJarResources( new URL( "jar:"+url.toExternalForm()+"!/" ), filter ) ) );                        
               } 
               else if( url.getProtocol().equals( "file" ) ) {
                  
                  // The URL is turned into a URI and then a File, which needs a file: URI.
                  File file = new File( URI.create( url.toString() ) ); 
                  if( file.isDirectory() ) {
                     
                     if ( log.isTraceEnabled() ) {
                        log.trace( "DIR resource : " + file.toString() );
                     }
                     
                     resources.addAll( Arrays.asList( listDirResources( file, filter ) ) );
                  }
               }
            }
         }
         cl = cl.getParent();
      }
      
      return resources.toArray( new URL[0] );
   }
   
   /**
    * Recurses into subdirectories; directories themselves are never filtered or added. The filter
    * receives the full filesystem path, unlike the jar entry names passed by listJarResources.
    */
   public static URL[] listDirResources( File dir, ResourceNameFilter filter ) throws IOException {
      
      List<URL> resources = new ArrayList<URL>();
      
      File[] files = dir.listFiles();
      
      for (int i = 0; i < files.length; i++) {
         File file = files[i];
         
         if( file.isDirectory() )
            resources.addAll( Arrays.asList( listDirResources( file, filter ) ) );
         else {
            
            boolean addResource = true;
            
            if( filter != null )
               addResource = filter.accept( file.getPath() );
            
            if( addResource )
               resources.add( file.toURI().toURL() );
         }
      }
      
      return resources.toArray( new URL[0] );
   }
   
   public static URL[] listJarResources( URL jarUrl, ResourceNameFilter filter ) throws IOException, MalformedURLException {
      
      List<URL> resources = new ArrayList<URL>();
      
      // Expects a jar: URL ending in "!/" as built by listResources.
      JarURLConnection jarConnection = (JarURLConnection)jarUrl.openConnection();                        
      Enumeration<JarEntry> entries = jarConnection.getJarFile().entries();
      
      // Directory entries, whose names end in "/", are included unless the filter rejects them.
      while( entries.hasMoreElements() ) {                           
         JarEntry entry = entries.nextElement();
         
         boolean addResource = true;
         
         if( filter != null )
            addResource = filter.accept( entry.getName() );
         
         // Resolving the entry name against "jar:file:/x.jar!/" gives
         // "jar:file:/x.jar!/com/A.class".
         if( addResource )
            resources.add( new URL( jarUrl, entry.getName() ) );
      }
      
      return resources.toArray( new URL[0] );
   }
   
}
