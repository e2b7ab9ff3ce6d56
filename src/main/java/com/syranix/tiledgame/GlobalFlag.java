package com.syranix.tiledgame;

/**
 * Created on the first call, after which every call returns the same instance. The flag starts
 * false.
 */
public class GlobalFlag {
    private static GlobalFlag instance = null;

    private boolean flag;

    public static GlobalFlag getInstance() {
        if (instance == null) {
            instance = new GlobalFlag();
        }

        return instance;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
