/*
 * Navigation point read from JSON with an id, a tile position and links keyed by target id. Once
 * all nodes exist, connectLinks turns each link into a NavEdge to the node with the link's target
 * id, and getEdges serves those edges to the graph's pathfinding.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Map;

public class NavNode implements com.badlogic.gdx.utils.Json.Serializable {

    private String id;
    private Vector2 position;
    private Map<String, NavLink> links;
    private com.badlogic.gdx.utils.Array<com.badlogic.gdx.ai.pfa.Connection<NavNode>> edges;

    public NavNode() {
        links = new HashMap<>();
        edges = new com.badlogic.gdx.utils.Array<>();
    }

    /**
     * @return the index of this node, parsed from its id.
     */
    public int getIndex() {
        // A non-numeric id makes parseInt throw NumberFormatException.
        return Integer.parseInt(getId());
    }

    @Override
    public void read(com.badlogic.gdx.utils.Json json, com.badlogic.gdx.utils.JsonValue jsonValue) {
        for (com.badlogic.gdx.utils.JsonValue prop : jsonValue.iterator()) {
            if (prop.name.equals("id") && prop.isValue()) {
                id = prop.asString();
            }

            if (prop.name.equals("links") && prop.isObject()) {
                for (com.badlogic.gdx.utils.JsonValue link : prop.iterator()) {
                    // Each child of links is parsed as a NavLink and stored under its own
                    // target_id, so two links to the same target keep only the later one.
                    NavLink l = json.readValue(NavLink.class, link);
                    links.put(l.getTargetId(), l);
                }
            }

            if (prop.name.equals("position_tile") && prop.isArray()) {
                // The first two numbers are x and y; an array with fewer than two throws on
                // indexing.
                float[] values = prop.asFloatArray();
                position = new Vector2(values[0], values[1]);
            }

        }
    }

    @Override
    public void write(com.badlogic.gdx.utils.Json json) {
    }

    /**
     * Edges are appended and never cleared, so each call adds one more edge per link; each target
     * is looked up by id in allNodes.
     */
    public void connectLinks(Map<String, NavNode> allNodes) {
        for (NavLink l : links.values()) {
            NavEdge e = new NavEdge(this, allNodes.get(l.getTargetId()), l);
            edges.add(e);

        }
    }

    public String getId() {
        return id;
    }

    public Map<String, NavLink> getLinks() {
        return links;
    }

    public Vector2 getPosition() {
        return position;
    }

    public com.badlogic.gdx.utils.Array<com.badlogic.gdx.ai.pfa.Connection<NavNode>> getEdges() {
        return edges;
    }

}
