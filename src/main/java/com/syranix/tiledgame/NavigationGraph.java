/*
 * Navigation graph for gdx-ai pathfinding, built from JSON regions. read loads a map of
 * NavRegions, buildGraph merges their nodes into one table and links each node's edges, and the
 * IndexedGraph methods then serve node counts, indices and connections. findNode picks a start
 * node in a region by comparing y values against a target derived from a position's x.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.ai.pfa.indexed.IndexedGraph;
import com.badlogic.gdx.math.Vector2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Nodes are keyed by their string id. buildGraph fills them from the regions read in read(json,
 * jsonValue), so that read must happen first.
 */
public class NavigationGraph implements IndexedGraph<NavNode>, com.badlogic.gdx.utils.Json.Serializable {

    /**
     * All regions share one key space, so an id used in two regions keeps only one node.
     */
    private Map<String, NavNode> nodes;

    private Map<String, NavRegion> regions;

    public NavigationGraph() {
        nodes = new HashMap<>();
    }

    /**
     * With direction true, pos1 must be at or below pos2 in y; with false, at or above. Equal y
     * matches either way.
     */
    private boolean isDirectionMatch(Vector2 pos1, Vector2 pos2, boolean direction) {
        return (((pos1.y - pos2.y) <= 0.0f) && direction) || ((pos1.y - pos2.y >= 0.0f) && !direction);
    }

    /**
     * Only other nodes holding a WALK link to candidate count. The path is blocked when targetPos.y lies
     * past candidate toward such a node, up to and including that node's y. Only y is compared.
     */
    private boolean isPathObstructed(Vector2 targetPos, NavNode candidate, Collection<NavNode> allNodes) {
        boolean pathObstructed = false;
        for (NavNode obstacle : allNodes) {
            boolean isDiffNode = !obstacle.equals(candidate);

            boolean hasLink = isDiffNode && obstacle.getLinks().get(candidate.getId()) != null;
            boolean isWalkingLink = hasLink && LinkType.WALK.equals(obstacle.getLinks().get(candidate.getId()).getLinkType());

            // Example: candidate y 10, obstacle y 4, target y 6: 6 >= 4 and 6 < 10, so the target
            // lies between them.
            boolean isMovingShipObstacleOnPath = targetPos.y >= obstacle.getPosition().y && targetPos.y < candidate.getPosition().y;
            boolean isStaticShipObstacleOnPath = obstacle.getPosition().y < candidate.getPosition().y ? isMovingShipObstacleOnPath
                : targetPos.y > candidate.getPosition().y && targetPos.y <= obstacle.getPosition().y;

            // A node without a WALK link to candidate never blocks; the loop stops at the first
            // node that does.
            pathObstructed = isWalkingLink && isStaticShipObstacleOnPath || isWalkingLink && isMovingShipObstacleOnPath;

            if (pathObstructed) {
                break;
            }
        }

        return pathObstructed;
    }

    /**
     * @return the number of nodes in this graph.
     */
    @Override
    public int getNodeCount() {
        return nodes.size();
    }

    @Override
    public int getIndex(NavNode node) {
        // IndexedGraph pathfinders index their per-node records by this value, so they rely on ids
        // being numbers from 0 to getNodeCount() minus 1.
        return node.getIndex();
    }

    /**
     * @param node the node whose connections are returned
     * @return the connections or edges for the given node.
     */
    @Override
    public com.badlogic.gdx.utils.Array<com.badlogic.gdx.ai.pfa.Connection<NavNode>> getConnections(NavNode node) {
        // Looks the node up by id, so the edges are those of the stored node. An id missing from
        // the table makes the lookup return null and the getEdges call throw.
        return nodes.get(node.getId()).getEdges();
    }

    public NavNode findNode(int regionId, Vector2 position, boolean direction) {
        // Region keys are decimal strings, so regionId 3 looks up "3"; an unknown id leaves region
        // null and the method returns null.
        NavRegion region = regions.get(Integer.toString(regionId));
        NavNode bestNode = null;
        // Only y is used, and it is floor(108 * x / 64); position.x 10 gives floor(16.875) = 16.
        Vector2 targetPos = new Vector2(0, (float) Math.floor(108 * position.x / 64));
        boolean isLastNodeFacing = false;

        if (region != null) {
            for (NavNode n : region.getNavpoints().values()) {
                float currentDistance = Math.abs(n.getPosition().y - targetPos.y);
                float lastDistance = Float.MAX_VALUE;
                if (bestNode != null) {
                    lastDistance = Math.abs(bestNode.getPosition().y - targetPos.y);
                }
                boolean isObstacleOnPath = isPathObstructed(targetPos, n, region.getNavpoints().values());
                boolean isNewDistanceLessThanOld = currentDistance < lastDistance;
                boolean isNewNodeFacing = isDirectionMatch(n.getPosition(), targetPos, direction);

                // Each of the three conditions requires isObstacleOnPath, so only nodes for which
                // isPathObstructed is true can be chosen. A facing node replaces a non-facing best
                // outright. Among facing nodes, or among non-facing ones, the nearer in y wins. A
                // non-facing node never replaces a facing best, and ties keep the node met first
                // in the map's iteration order.
                boolean checkDropDownFacing = isObstacleOnPath && isNewNodeFacing && isLastNodeFacing && isNewDistanceLessThanOld;
                boolean checkNoObstacleFacing = isObstacleOnPath && isNewNodeFacing && !isLastNodeFacing;
                boolean checkNoObstacleNotFacing = isObstacleOnPath && !isNewNodeFacing && !isLastNodeFacing && isNewDistanceLessThanOld;

                if (checkDropDownFacing || checkNoObstacleFacing || checkNoObstacleNotFacing) {
                    bestNode = n;
                    isLastNodeFacing = isNewNodeFacing;
                }
            }
        }
        return bestNode;
    }

    @Override
    public void read(com.badlogic.gdx.utils.Json json, com.badlogic.gdx.utils.JsonValue jsonValue) {
        // The whole JSON object is read as a map from key to NavRegion; findNode later looks
        // regions up by these keys.
        regions = json.readValue(HashMap.class, NavRegion.class, jsonValue);
    }

    @Override
    public void write(com.badlogic.gdx.utils.Json json) {
    }

    /**
     * All nodes are merged before any links are connected, so a link may point into another
     * region. Calling this again adds duplicate edges.
     */
    public void buildGraph() {
        for (NavRegion r : regions.values()) {
            nodes.putAll(r.getNavpoints());
        }

        for (NavNode n : nodes.values()) {
            n.connectLinks(nodes);
        }

    }
}
