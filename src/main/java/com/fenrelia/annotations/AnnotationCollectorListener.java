/*
 * Callback for the collector: each listener supplies the filter that decides which class files it
 * receives.
 */
package com.fenrelia.annotations;

import java.util.EventListener;

public interface AnnotationCollectorListener extends EventListener {
    AnnotationsTypeFilter getAnnotationsTypeFilter();
    void onCollectedResource(AnnotationCollectorEvent event);
}
