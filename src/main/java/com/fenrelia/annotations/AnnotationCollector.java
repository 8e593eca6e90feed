/*
 * Scans the class path for compiled classes under the given packages and passes each readable
 * class file to the registered listeners whose annotation filter matches its metadata. Callers get
 * the single shared instance through getInstance and add their listeners before calling
 * collectAnnotations, because each resource goes only to the listeners registered at that moment.
 * Spring's metadata reader reads each class file's metadata without loading the class.
 */
package com.fenrelia.annotations;

import java.io.IOException;

import javax.swing.event.EventListenerList;

import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternUtils;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.core.type.classreading.SimpleMetadataReaderFactory;
import org.springframework.util.ClassUtils;

/**
 * A class to collect classes from packages which has matched resources.
 */
public class AnnotationCollector {
    /**
     * Appended to each package path, so class files in the package and in all its subpackages are
     * found.
     */
    private static final String CLASS_RESOURCE_PATTERN = "**/*.class";

    private EventListenerList listenerList = new EventListenerList();

    private static AnnotationCollector instance;

    private AnnotationCollector() {}

    /**
     * Creates the single instance on first call. Synchronization keeps two concurrent first
     * callers from each creating one.
     */
    public static final synchronized AnnotationCollector getInstance() {
        if (instance == null)
            instance = new AnnotationCollector();
        return instance;
    }

    public void collectAnnotations() {
        collectAnnotations("*");
    }

    public void collectAnnotations(String ... packages) {
        ResourcePatternResolver resourcePatternResolver = ResourcePatternUtils.getResourcePatternResolver(new DefaultResourceLoader());
        MetadataReaderFactory metadataReaderFactory = new SimpleMetadataReaderFactory();

        try {
            for(int i = 0; i < packages.length; i++) {
                String packageSearchPath =  "classpath*:" +
                        ClassUtils.convertClassNameToResourcePath(packages[i]) + "/" +
                        CLASS_RESOURCE_PATTERN;

                Resource[] resources = resourcePatternResolver.getResources(packageSearchPath);

                for (Resource resource : resources) {
                    // Resources that cannot be read are skipped without notice.
                    if (resource.isReadable()) {
                        MetadataReader metadataReader = metadataReaderFactory.getMetadataReader(resource);
                        fireAnnotationCollectorEvent(resource, metadataReader, metadataReaderFactory);
                    }
                }
            }
        }
        catch(IOException ex) {
            // A read failure aborts the whole scan, including packages not yet reached, and is
            // rethrown as an unchecked exception that keeps the cause.
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    public void addAnnotationProcessingListener(AnnotationCollectorListener l) {
        listenerList.add(AnnotationCollectorListener.class, l);
    }

    public void removeAnnotationProcessingListener(AnnotationCollectorListener l) {
        listenerList.remove(AnnotationCollectorListener.class, l);
    }

    public AnnotationCollectorListener[] getAnnotationProcessingListeners() {
        return listenerList.getListeners(AnnotationCollectorListener.class);
    }

    protected void fireAnnotationCollectorEvent(Resource resource, MetadataReader metadataReader,
                                                MetadataReaderFactory metadataReaderFactory) throws IOException {
        // The listener array is fetched again for each resource, so a listener added or removed
        // during dispatch takes effect from the next resource.
        AnnotationCollectorListener[] listeners = getAnnotationProcessingListeners();
        AnnotationCollectorEvent event = null;

        for(int i = 0; i < listeners.length; i++) {
            if (listeners[i].getAnnotationsTypeFilter().match(metadataReader, metadataReaderFactory))  {
                // The event is built only when a listener first matches, and the same event is
                // then shared by every matching listener for this resource. When nothing matches,
                // no event is created.
                if (event == null)
                    event = new AnnotationCollectorEvent(resource, metadataReader, metadataReaderFactory);
                listeners[i].onCollectedResource(event);
            }
        }
    }
}
