package com.syranix.tiledgame;

import com.badlogic.gdx.a.b.b;

public class NavEdge extends b<NavNode> {

    private NavLink link;

    public NavEdge(NavNode fromNode, NavNode toNode, NavLink navLink) {
        super(fromNode, toNode);
        link = navLink;
    }

    /**
     * JUMP doubles the inherited value and FALL scales it by 1.2, so 5 becomes 10 or 6. WALK and a
     * null type leave it unchanged.
     */
    @Override
    public float a() {
        return LinkType.JUMP.equals(link.getLinkType()) ? super.a() * 2
            : LinkType.FALL.equals(link.getLinkType()) ? super.a() * 1.2f : super.a();
    }

}
