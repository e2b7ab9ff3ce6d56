package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Map;

public class NavRegion implements com.badlogic.gdx.utils.y {

    /**
     * Keyed by node id; a repeated id in one region keeps the last node read.
     */
    private Map<String, NavNode> navpoints = new HashMap<>();

    private String id;
    private Vector2 position;

    public Map<String, NavNode> getNavpoints() {
        return navpoints;
    }

    @Override
    public void a(com.badlogic.gdx.utils.v json, com.badlogic.gdx.utils.ab jsonValue) {

        for (com.badlogic.gdx.utils.ab prop : jsonValue.u()) {

            if (prop.a.equals("id") && prop.s()) {
                id = prop.a();
            }

            if (prop.a.equals("navpoints") && prop.k()) {

                for (com.badlogic.gdx.utils.ab node : prop.u()) {
                    NavNode n = json.a(NavNode.class, node);
                    navpoints.put(n.getId(), n);
                }
            }

            if (prop.a.equals("position") && prop.k()) {
                // Only the first two values are used; fewer than two throws
                // ArrayIndexOutOfBoundsException.
                float[] values = prop.i();
                position = new Vector2(values[0], values[1]);
            }
        }

    }
}
