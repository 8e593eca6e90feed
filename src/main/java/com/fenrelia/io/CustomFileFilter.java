package com.fenrelia.io;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * FileFilter imlpementation to filer a list of <CODE>File</CODE>.
 * Uses a list of Java regular expressions as filter criteria.
 */
public class CustomFileFilter implements FileFilter {

    private List<String> _includeExpressions;

    private List<String> _excludeExpressions;

    /**
     * Constructor that sets the include-exclude lists to empty
     * mutable lists.
     */
    public CustomFileFilter() {
        _includeExpressions = new ArrayList<String>();
        _excludeExpressions = new ArrayList<String>();
    }

    /**
     * @param includeExpressions the include list to be set
     */
    public void setIncludeExpressions(List<String> includeExpressions) {
        // The list is stored as given, not copied, so later changes by the caller change the
        // filtering. A null list makes accept throw for any non-null file.
        this._includeExpressions = includeExpressions;
    }

    /**
     * @return the include list
     */
    public List<String> getIncludeExpressions() {
        return this._includeExpressions;
    }

    /**
     * @param excludeExpressions the exclude list to be set
     */
    public void setExcludeExpressions(List<String> excludeExpressions) {
        this._excludeExpressions = excludeExpressions;
    }

    /**
     * @return the exclude list
     */
    public List<String> getExcludeExpressions() {
        return this._excludeExpressions;
    }

    /* (non-Javadoc)
     * @see java.io.FileFilter#accept(java.io.File)
     */
    @Override
    public boolean accept(File pathname) {
        // A file is accepted only if its name matches at least one include expression and no
        // exclude expression. An empty include list rejects every file. String.matches needs the
        // whole name to match, not a substring, and the parent path is never checked. Example:
        // include ".*\\.xml" and exclude "test.*" accept "a.xml" but reject "test.xml".
        if (pathname == null)
            return false;
        String name = pathname.getName();
        boolean accept = false;
        for (String includeExpression : getIncludeExpressions()) {
            if (name.matches(includeExpression)) 
                accept = true;
        }
        if (accept) {
            for (String excludeExpression : getExcludeExpressions()) {
                if (name.matches(excludeExpression))
                    accept = false;
            }
        }
        return accept;
    }

}
