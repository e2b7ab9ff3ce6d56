/*
 * Group of navigation nodes read from JSON. read takes the region's id, position and navpoints
 * array, parsing each entry as a NavNode keyed by its id. NavigationGraph merges these maps into
 * one node table.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Map;

public class NavRegion implements com.badlogic.gdx.utils.Json.Serializable {

    private Map<String, NavNode> navpoints = new HashMap<>();

    private String id;
    private Vector2 position;

    public Map<String, NavNode> getNavpoints() {
        return navpoints;
    }

    @Override
    public void read(com.badlogic.gdx.utils.Json json, com.badlogic.gdx.utils.JsonValue jsonValue) {

        for (com.badlogic.gdx.utils.JsonValue prop : jsonValue.iterator()) {

            if (prop.name.equals("id") && prop.isValue()) {
                id = prop.asString();
            }

            if (prop.name.equals("navpoints") && prop.isArray()) {

                for (com.badlogic.gdx.utils.JsonValue node : prop.iterator()) {
                    NavNode n = json.readValue(NavNode.class, node);
                    // A node whose id repeats within the region replaces the earlier one.
                    navpoints.put(n.getId(), n);
                }
            }

            if (prop.name.equals("position") && prop.isArray()) {
                float[] values = prop.asFloatArray();
                position = new Vector2(values[0], values[1]);
            }
        }

    }

    @Override
    public void write(com.badlogic.gdx.utils.Json json) {
    }
}
