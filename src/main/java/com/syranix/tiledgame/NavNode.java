package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Map;

public class NavNode implements com.badlogic.gdx.a.b.a.e<NavNode>, com.badlogic.gdx.utils.y {

    private String id;
    private Vector2 position;
    /**
     * Keyed by target id, so two links to the same target keep only the last one read.
     */
    private Map<String, NavLink> links;
    private com.badlogic.gdx.utils.a_2<com.badlogic.gdx.a.b.a_2<NavNode>> edges;

    public NavNode() {
        links = new HashMap<>();
        edges = new com.badlogic.gdx.utils.a_2<>();
    }

    /**
     * @return the index of this node, parsed from its id.
     */
    @Override
    public int a() {
        // Ids must be decimal integers; anything else throws NumberFormatException.
        return Integer.parseInt(getId());
    }

    @Override
    public void a(com.badlogic.gdx.utils.v json, com.badlogic.gdx.utils.ab jsonValue) {
        for (com.badlogic.gdx.utils.ab prop : jsonValue.u()) {
            if (prop.a.equals("id") && prop.s()) {
                id = prop.a();
            }

            if (prop.a.equals("links") && prop.l()) {
                for (com.badlogic.gdx.utils.ab link : prop.u()) {
                    NavLink l = json.a(NavLink.class, link);
                    links.put(l.getTargetId(), l);
                }
            }

            if (prop.a.equals("position_tile") && prop.k()) {
                // x and y come from the first two values only.
                float[] values = prop.i();
                position = new Vector2(values[0], values[1]);
            }

        }
    }

    /**
     * Call only once every node is in allNodes: a target id missing from it gives an edge with a
     * null end. Edges are appended and never cleared, so each call adds them again.
     */
    public void connectLinks(Map<String, NavNode> allNodes) {
        for (NavLink l : links.values()) {
            NavEdge e = new NavEdge(this, allNodes.get(l.getTargetId()), l);
            edges.a(e);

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

    public com.badlogic.gdx.utils.a_2<com.badlogic.gdx.a.b.a_2<NavNode>> getEdges() {
        return edges;
    }

}
