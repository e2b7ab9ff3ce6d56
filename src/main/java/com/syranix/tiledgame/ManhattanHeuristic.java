/*
 * Estimates path cost between navigation nodes as the sum of absolute x and y differences; for
 * example (1,2) to (4,0) gives 3 + 2 = 5.
 */
package com.syranix.tiledgame;

public class ManhattanHeuristic implements com.badlogic.gdx.ai.pfa.Heuristic<NavNode> {
    @Override
    public float estimate(NavNode originNode, NavNode destinationNode) {
        return Math.abs(destinationNode.getPosition().x - originNode.getPosition().x) +
                Math.abs(destinationNode.getPosition().y - originNode.getPosition().y);
    }
}
