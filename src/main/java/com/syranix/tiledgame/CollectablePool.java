/*
 * Keeps reusable Collectable objects in per-type stacks. The constructor only records the world
 * and the config and keeps the type names that start with "COL_". The first getNewCollectable call
 * runs init, which creates DEFAULT_STACK_CAPACITY objects per type at the origin.
 * getNewCollectable either pops an unused object and repositions and resets it, or creates a new
 * one when the stack is empty; in both cases it adds the object to the layout. Once initialization
 * has run, update pushes the entries in collectablesReadyForRelease that are flagged as ready back
 * onto their stacks and removes them from the layout.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class CollectablePool {
    /**
     * One object per type is created up front; any further demand is met by creating new ones
     * inside getNewCollectable.
     */
    public static final int DEFAULT_STACK_CAPACITY = 1;
    private Map<String, Collection<Collectable>> allCollectablesByType;
    private Collection<String> allCollectableTypesLoaded;
    private Map<String, Stack<Collectable>> unusedCollectablesByTypeStacks;
    private LevelItemsConfig collectableCreationConf;
    private boolean wasInitialized = false;
    private World world;
    /**
     * Package-visible, and no code in this class adds to it; each collectable receives a
     * PoolReleaseListener that holds this pool.
     */
    Collection<Collectable> collectablesReadyForRelease;

    public CollectablePool(World world, LevelItemsConfig collectableCreationConf) {
        this.world = world;
        this.collectableCreationConf = collectableCreationConf;
        this.collectablesReadyForRelease = new ArrayList<Collectable>();
        setUpAllCollectableTypesLoaded();
    }

    // Only item types carrying the collectable prefix are pooled here
    private List<String> filterCollectableTypesLoaded(Collection<String> typesAvailable) {
        List<String> res = new ArrayList<String>();
        for (String itemType : typesAvailable) {
            if (itemType.startsWith("COL_")) {
                res.add(itemType);
            }
        }
        return res;
    }

    private ReleaseListener newCollectableMarkAsCandidateForReleaseListener() {
        return new PoolReleaseListener(this);
    }

    /**
     * The ready flag is cleared before the push so that a later update does not release the same
     * object twice. getName() must be a loaded type, otherwise get returns null and push throws.
     */
    private void releaseCollectable(Collectable collectable) {
        if (collectable != null) {
            collectable.setReadyForRelease(false);
            String collectableType = collectable.getName();
            unusedCollectablesByTypeStacks.get(collectableType).push(collectable);
            collectableCreationConf.getLayout().removeItem(collectable);
        }
    }

    private void setUpAllCollectableTypesLoaded() {
        allCollectableTypesLoaded = filterCollectableTypesLoaded(this.collectableCreationConf.getCollectables().keySet());
    }

    private void setUpAllCollectablesByType() {
        allCollectablesByType = new HashMap<String, Collection<Collectable>>();
        for (String collectableType : allCollectableTypesLoaded) {
            List<Collectable> collectables = new ArrayList<Collectable>();
            // Copies the current stack contents, so popping from a stack later does not remove
            // entries from this list.
            collectables.addAll(unusedCollectablesByTypeStacks.get(collectableType));
            allCollectablesByType.put(collectableType, collectables);
        }
    }

    private void setUpAllUnusedCollectablesStack() {
        unusedCollectablesByTypeStacks = new HashMap<String, Stack<Collectable>>();
        for (String collectableType : allCollectableTypesLoaded) {
            // Pre-created objects sit at (0, 0) until getNewCollectable moves them to the
            // requested location.
            Vector2 originPos = new Vector2(0, 0);
            setUpUnusedCollectableStack(collectableType, DEFAULT_STACK_CAPACITY, originPos);
        }
    }

    private void setUpUnusedCollectableStack(String type, int stackSize, Vector2 originPos) {
        Stack<Collectable> unusedCollectables = new Stack<Collectable>();
        for (int i = 0; i < stackSize; i++) {
            Collectable collectable = EnemyFactory.createCollectable(collectableCreationConf,
                    world, type, originPos);
            collectable.setReleaseListener(newCollectableMarkAsCandidateForReleaseListener());
            unusedCollectables.add(collectable);
        }
        unusedCollectablesByTypeStacks.put(type, unusedCollectables);
    }

    private void updateCollectableImpactForce(Collectable collectable, ItemImpactForce impactForce) {
        collectable.setOffset(impactForce.getMinImpactForce());
    }

    private void updateCollectableLocation(Collectable collectable, Vector2 loc) {
        collectable.setPosition(loc);
    }

    /**
     * The type must be one of the loaded "COL_" types; for any other type the stack lookup returns
     * null and isEmpty throws.
     */
    public Collectable getNewCollectable(String type, Vector2 loc) {
        if (!wasInitialized) {
            init();
            wasInitialized = true;
        }
        Collectable res = null;
        Stack<Collectable> unusedCollectablesByType = unusedCollectablesByTypeStacks.get(type);
        // A new object is created directly at loc and skips the impact-force, reset and disable
        // steps. Only new objects are added to allCollectablesByType, because popped objects are
        // already listed there.
        if (unusedCollectablesByType.isEmpty()) {
            res = EnemyFactory.createCollectable(collectableCreationConf,
                    world, type, loc);
            res.setReleaseListener(newCollectableMarkAsCandidateForReleaseListener());
            allCollectablesByType.get(type).add(res);
        } else {
            res = unusedCollectablesByType.pop();
            // setOffset receives the minimum impact force for the type, so a type that has no
            // entry in getImpactForces makes this step throw.
            ItemImpactForce impactForce = collectableCreationConf.getImpactForces().get(type);
            updateCollectableImpactForce(res, impactForce);
            updateCollectableLocation(res, loc);
            res.reset();
            res.setEnabled(false);
        }
        collectableCreationConf.getLayout().addItem(res);
        return res;
    }

    /**
     * Calling init directly does not set wasInitialized, so the next getNewCollectable still
     * rebuilds both maps.
     */
    public void init() {
        // Stacks must exist first, because setUpAllCollectablesByType copies from them.
        setUpAllUnusedCollectablesStack();
        setUpAllCollectablesByType();
    }

    public void update() {
        if (wasInitialized) {
            // An explicit iterator allows removal during the loop; entries that are not ready yet
            // stay in the list for a later update.
            for (Iterator<Collectable> iter = collectablesReadyForRelease.iterator(); iter.hasNext();) {
                Collectable collectable = iter.next();
                if (collectable.isReadyForRelease()) {
                    releaseCollectable(collectable);
                    iter.remove();
                }
            }
        }
    }
}
