package com.syranix.tiledgame;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ai.pfa.Connection;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import org.junit.Test;

/** A nav mesh read and built as the game item loader does. */
public class NavigationGraphTest {
    // Platform 1 (nodes 0,1) and platform 2 (nodes 2,3) are joined by a jump up and a fall down;
    // platform 3 (nodes 4,5) has only its own walk links; on platform 4 (nodes 6,7) one link has no type.
    private static final String MESH = "{"
        + "'1':{id:1,position:[0,0],navpoints:["
        + "  {id:'0',position_tile:[2,0],links:{a:{target_id:'1',link_type:walk}}},"
        + "  {id:'1',position_tile:[2,10],links:{a:{target_id:'0',link_type:walk},b:{target_id:'2',link_type:jump}}}]},"
        + "'2':{id:2,position:[0,0],navpoints:["
        + "  {id:'2',position_tile:[6,12],links:{a:{target_id:'3',link_type:walk},b:{target_id:'1',link_type:fall}}},"
        + "  {id:'3',position_tile:[6,20],links:{a:{target_id:'2',link_type:walk}}}]},"
        + "'3':{id:3,position:[0,0],navpoints:["
        + "  {id:'4',position_tile:[9,30],links:{a:{target_id:'5',link_type:walk}}},"
        + "  {id:'5',position_tile:[9,40],links:{a:{target_id:'4',link_type:walk}}}]},"
        + "'4':{id:4,position:[0,0],navpoints:["
        + "  {id:'6',position_tile:[12,50],links:{a:{target_id:'7'}}},"
        + "  {id:'7',position_tile:[12,60],links:{a:{target_id:'6',link_type:walk}}}]}"
        + "}";

    private static NavigationGraph load() {
        NavigationGraph graph = new Json().fromJson(NavigationGraph.class, MESH.replace('\'', '"'));
        graph.buildGraph();
        return graph;
    }

    /** The world x at the middle of a tile column, as findNode converts it back. */
    private static Vector2 atTile(float tile) {
        return new Vector2((tile + 0.5f) * 64f / 108f, 0f);
    }

    @Test
    public void findsNoNodeOnAnUnknownPlatformOrBeyondAPlatformsEnds() {
        NavigationGraph graph = load();
        assertEquals(null, graph.findNode(7, atTile(4), false));
        assertEquals(null, graph.findNode(1, atTile(25), false));
    }

    @Test
    public void aLinkWithNoTypeIsNoWalkLink() {
        assertEquals("6", load().findNode(4, atTile(55), false).getId());
    }

    @Test
    public void aJumpCostsTwiceAWalk() {
        NavigationGraph graph = load();
        NavNode platformEnd = graph.findNode(1, atTile(4), false);
        float walk = 0, jump = 0;
        for (Connection<NavNode> c : graph.getConnections(platformEnd)) {
            if (c.getToNode().getId().equals("2")) jump = c.getCost();
            else walk = c.getCost();
        }
        assertEquals(1f, walk, 1e-6f);
        assertEquals(2f, jump, 1e-6f);
    }
}
