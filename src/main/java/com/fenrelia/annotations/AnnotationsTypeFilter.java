/*
 * Matches a class that carries any one of a set of annotation types. It holds one Spring
 * AnnotationTypeFilter per type and combines their results with logical OR.
 */
package com.fenrelia.annotations;

import java.io.IOException;
import java.lang.annotation.Annotation;

import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.core.type.filter.TypeFilter;

/**
 * A class to filter classes those has one or more matched annotations.
 * For the local processing use {@link org.springframework.core.type.classreading.SimpleMetadataReaderFactory}.
 */
public class AnnotationsTypeFilter implements TypeFilter {
    AnnotationTypeFilter[] filters;

    /**
     * Builds one filter per annotation type, in array order. A null array fails here on its
     * length, and an empty array leaves no filters.
     */
    public AnnotationsTypeFilter(Class<? extends Annotation>[] annotationType) {
        filters = new AnnotationTypeFilter[annotationType.length];

        for(int i = 0; i < annotationType.length; i++) {
            filters[i] = new AnnotationTypeFilter(annotationType[i]);
        }
    }

    public boolean match(MetadataReader metadataReader, MetadataReaderFactory metadataReaderFactory) throws IOException {
        // Returns true at the first filter that matches. With no filters, nothing ever matches.
        for(int i = 0; i < filters.length; i++) {
            if (filters[i].match(metadataReader, metadataReaderFactory))
                return true;
        }
        return false;
    }
}
