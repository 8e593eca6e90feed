/*
 * Customizes the JasperReports viewer by replacing the icons on its toolbar buttons with small
 * icons looked up by name in the application's graphic resources.
 */
package com.fenrelia.gui.jasperreports.view;

import com.fenrelia.gui.resources.GraphicResources;
import com.fenrelia.gui.resources.GraphicResourcesFactory;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

public class ReportViewer extends JRViewer {
    
    private static final long serialVersionUID = -5441592809210911638L;
    /**
     * Field initializers run after the super constructor returns, so gr is already set when the
     * constructor calls customizeComponents. The buttons themselves exist by then, because the
     * superclass constructor creates them.
     */
    private GraphicResources gr = GraphicResourcesFactory.getGraphicResource();

    public ReportViewer(JasperPrint jasperPrint) {
        super(jasperPrint);
        
        customizeComponents();
    }
    
    protected void customizeComponents() {
        btnPrint.setIcon(gr.getSmallIcon("print"));
        
        btnSave.setIcon(gr.getSmallIcon("save"));
        
        btnReload.setIcon(gr.getSmallIcon("refresh"));
                
        btnFirst.setIcon(gr.getSmallIcon("go-first"));
        btnLast.setIcon(gr.getSmallIcon("go-last"));
        btnNext.setIcon(gr.getSmallIcon("go-next"));
        btnPrevious.setIcon(gr.getSmallIcon("go-previous"));
        
        btnActualSize.setIcon(gr.getSmallIcon("zoom-original"));
        btnFitPage.setIcon(gr.getSmallIcon("zoom-page"));
        btnFitWidth.setIcon(gr.getSmallIcon("zoom-page-width"));
        
        btnZoomIn.setIcon(gr.getSmallIcon("zoom-in"));
        btnZoomOut.setIcon(gr.getSmallIcon("zoom-out"));
    }
}
