/*
 * Pairs a class name string with string parameters, which matches the HashMap<String, String>
 * constructor argument of the collect action classes.
 */
package com.syranix.tiledgame;

import java.util.HashMap;

public class CollectActionDef {
    private String actionClass;
    private HashMap<String, String> parameters;

    public String getActionClass() {
        return actionClass;
    }

    public HashMap<String, String> getParameters() {
        return parameters;
    }

    public void setActionClass(String actionClass) {
        this.actionClass = actionClass;
    }

    public void setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
    }
}
