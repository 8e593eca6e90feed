/*
 * Carries one scanned class file to listeners. The resource is the event source, held alongside
 * the metadata reader for that file and the factory that created it, so a listener can read
 * further metadata with the same factory.
 */
package com.fenrelia.annotations;

import java.util.EventObject;

import org.springframework.core.io.Resource;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;

public class AnnotationCollectorEvent extends EventObject {
    private MetadataReader metadataReader;
    private MetadataReaderFactory metadataReaderFactory;

    public AnnotationCollectorEvent(Resource source,
                                    MetadataReader metadataReader,
                                    MetadataReaderFactory metadataReaderFactory) {
        super(source);
        this.metadataReader = metadataReader;
        this.metadataReaderFactory = metadataReaderFactory;
    }

    public Resource getResource() {
        // The constructor accepts only a Resource as source, so this cast always holds.
        return (Resource) getSource();
    }

    public MetadataReader getMetadataReader() {
        return metadataReader;
    }

    public MetadataReaderFactory getMetadataReaderFactory() {
        return metadataReaderFactory;
    }
}
