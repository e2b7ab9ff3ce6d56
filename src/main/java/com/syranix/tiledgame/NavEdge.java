/*
 * Graph connection between two NavNodes that carries its NavLink, so the link type can scale the
 * cost.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.ai.pfa.DefaultConnection;

public class NavEdge extends DefaultConnection<NavNode> {

    private NavLink link;

    public NavEdge(NavNode fromNode, NavNode toNode, NavLink navLink) {
        super(fromNode, toNode);
        link = navLink;
    }

    /**
     * DefaultConnection's base cost is 1, so a JUMP edge costs 2, a FALL edge 1.2 and a WALK edge
     * 1.
     */
    @Override
    public float getCost() {
        return LinkType.JUMP.equals(link.getLinkType()) ? super.getCost() * 2
            : LinkType.FALL.equals(link.getLinkType()) ? super.getCost() * 1.2f : super.getCost();
    }

}
