/*
 * Inherits all behaviour from VisitUserFragment and adds only a factory; every getInstance call
 * builds a new fragment with no arguments.
 */
package com.syrirel.serverlib.fragment;

/**
 * The patient-group tab of VisitGroupActivity: the collapsible group list of VisitUserFragment,
 * which nothing else opens.
 */
public class VisitUserFragmentNew extends VisitUserFragment {

    public static VisitUserFragmentNew getInstance() {
        return new VisitUserFragmentNew();
    }
}
