/*
 * Builds the Box2D bodies, fixtures, weapons, bullets, animations and game items of a libGDX tiled
 * game, and wires each item to its collision handlers. Low-level helpers turn sizes into box or
 * triangle FixtureDefs with filter category and mask bits, and createBodyOfType turns those into
 * fixed-rotation bodies, optionally wrapping each fixture's user data in a ValueHolder with a
 * Boolean marker. Higher-level builders size bodies from texture regions through the shared
 * Positions helper, make the game item the body's user data, and register handlers from the shared
 * CollisionHandlerFactory, keyed by pairs of category bits. Enemies go from createChasingEnemy or
 * createChasingBirdEnemy into a GameItemState and then into createEnemyFromBuilder, which picks a
 * body builder and then adds health bar, sounds, listeners, teleport detection and weapon.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.syranix.tiledgame.resolution.Positions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GameItemFactory {

    /**
     * The size constants are shared mutable Vector2 objects, so code that calls scl, add or set on
     * one changes it for every later user; methods here copy with cpy() before scaling.
     */
    public static final Vector2 SMALL_SQUARE_SIZE = new Vector2(1.25f, 1.25f);

    /**
     * createDefaultEnemy passes this as the enemy size, and createEnemyFromBuilder later uses its
     * x (2.074) as the scale handed to the body builders.
     */
    public static final Vector2 LARGE_SQUARE_SIZE = new Vector2(2.074f, 2.074f);

    public static final Vector2 TALL_BOX_SIZE = new Vector2(1.554f, 2.296f);

    public static final Vector2 WIDE_BOX_SIZE = new Vector2(1.648f, 0.924f);

    public static final Vector2 PLATFORM_SIZE = new Vector2(89f, 50f);

    /**
     * Used in pixels, not world units: createChasingEnemyWithDefaultSize passes it as
     * boundingBoxPixels, and createPlayer uses its y (94) as the pixel height in scaleRatio.
     */
    public static final Vector2 DEFAULT_ENEMY_SIZE = new Vector2(52f, 94f);

    public static final Vector2 MEDIUM_BOX_SIZE = new Vector2(1.406f, 1.128f);
    public static final Vector2 SMALL_BOX_SIZE = new Vector2(0.776f, 0.758f);

    /**
     * Kept at (2, 2) so WIDE_RECT_SIZE, derived from it below, stays twice as wide as it is tall.
     */
    public static final Vector2 UNIT_SQUARE_SIZE = new Vector2(2,2);
    /**
     * Evaluates to (4, 2); both chasing-enemy creators use it as the detection scale, so a
     * teleport detection box is four times the enemy's width and twice its height.
     */
    public static final Vector2 WIDE_RECT_SIZE = new Vector2(UNIT_SQUARE_SIZE.x * 2,
            UNIT_SQUARE_SIZE.y);
    /**
     * Every conversion from texture-region pixels to body sizes and positions in this class goes
     * through this one helper instance, so a change to its scaling shifts enemies, player,
     * pickups, blocks and bullets together.
     */
    private Positions geometryHelper = new Positions();
    /**
     * One factory serves all items; each create call is given the item (and sometimes the player
     * or ignore list) its handler will act on.
     */
    private CollisionHandlerFactory collisionHandlers = new CollisionHandlerFactory();

    /**
     * Each call makes a new holder for that fixture; the marker must not be null.
     */
    public void attachFixtureData(Fixture fixture, Boolean marker) {
        ValueHolder<Object> fixtureValueHolder = new ValueHolder<>();
        fixtureValueHolder.setFlag(marker);
        // The fixture's previous user data is kept as the holder's value, so nothing is lost;
        // calling this twice on one fixture would wrap the first holder inside a second one.
        fixtureValueHolder.setValue(fixture.getUserData());
        // From here on getUserData() on this fixture returns the ValueHolder, so contact code must
        // unwrap getValue() to reach the original data and read getFlag() for the marker.
        fixture.setUserData(fixtureValueHolder);
    }

    public HealthBarRenderer createHealthBar(GameItemDef itemDef, float movementDurationSeconds, Vector2 aPosition) {
        // Health starts from the def's absolute health; the second argument is 1/54 (about
        // 0.0185), while the player's bar in createPlayer gets 1.0.
        HealthBarRenderer actor = new HealthBarRenderer(new Health(
                itemDef
                        .getAbsoluteHealth()
        ),
                1 / 54f
        );

        // Textures map as frame from the damage background, background from the damage foreground,
        // and fill from the damage-lost texture; createPlayer uses the same mapping for the
        // player's bar.
        actor.setFrame(itemDef.getDamageBackgroundTexture());
        actor.setBackground(itemDef.getDamageForegroundTexture());
        actor.setFill(itemDef.getDamageLostTexture());
        actor.setPosition(aPosition);

        return actor;
    }

    /**
     * Frames come out in three runs. First, every original frame. Next, the last frame repeated
     * round(delay / getFrameDuration()) times. Last, exactly round(totalBlinkDurationInSeconds / getFrameDuration())
     * entries, in which each copy of the last frame is followed by up to
     * blankFrameDurationInAnimationSteps blank frames. The blank frame is a new region made from the
     * first frame's getRegionWidth() and getRegionHeight().
     */
    public Animation<TextureRegion> createBlinkAnimation(Animation<TextureRegion> animation, int blankFrameDurationInAnimationSteps, float totalBlinkDurationInSeconds,
                                     float blinkStartDelayInSeconds) {
        // Typed with TextureRegion.class so the Array's backing store is a TextureRegion[], which
        // is what the Animation constructor below reads as key frames.
        Array<TextureRegion> regions = new Array<>(TextureRegion.class);

        TextureRegion firstRegion = animation.getKeyFrames()[0];
        // The blank region is one shared instance used for every blank entry; it is returned
        // before its posted render task runs, so it holds no texture until then.
        TextureRegion skipRegion = this.createTextureRegion(firstRegion.getRegionWidth(), firstRegion.getRegionHeight());

        // The last frame serves both as the held pose during the start delay and as the visible
        // half of each blink.
        TextureRegion lastRegion = animation.getKeyFrames()[animation.getKeyFrames().length - 1];

        // Zero is accepted; only a negative delay is rejected. An empty getKeyFrames() array fails on index 0
        // before this check is reached.
        if (blinkStartDelayInSeconds < 0) {
            throw new IllegalArgumentException("blinkStartDelayInSeconds must be a positive float");
        } else {
            // The original frames come first, once each and in their original order, so the blink
            // never starts before the source animation has played through.
            regions.addAll(animation.getKeyFrames());
            // Math.round rounds halves up: a delay of 0.25 s with a frame duration of 0.1 s gives
            // 2.5, so three copies of the last frame are held.
            int numNormalFramesToStart = Math.round(blinkStartDelayInSeconds / animation.getFrameDuration());
            for (int i = 0; i < numNormalFramesToStart; i++) {
                regions.add(lastRegion);
            }

            // A totalBlinkDurationInSeconds of zero or less adds no blink entries.
            int numFrames = Math.round(totalBlinkDurationInSeconds / animation.getFrameDuration());

            // alternate the last frame with up to blankFrameDurationInAnimationSteps empty frames
            int frameCount = 0;
            while (frameCount < numFrames) {
                regions.add(lastRegion);
                // Counts how many entries remain after this copy of the last frame; clamping the
                // blank run to it keeps the total at exactly numFrames.
                int numFramesLeft = numFrames - (frameCount + 1);
                // Trace with five entries and two blank steps: last, blank, blank (frameCount 3),
                // then last, one blank (only one left), giving L B B L B. A zero or negative step
                // count makes the clamp return at most 0, so every entry is the last frame.
                int numSkipRegions = MathUtils.clamp(
                        numFramesLeft,
                        0,
                        blankFrameDurationInAnimationSteps
                );
                int index = 0;
                while (index < numSkipRegions) {
                    regions.add(skipRegion);
                    // Blanks count toward numFrames, so a longer blank run means fewer visible
                    // flashes within the same total time.
                    frameCount++;
                    index++;
                }
                // Counts the copy of the last frame added at the top of this pass.
                frameCount++;
            }

            // The result uses the source's frame duration for all three runs and the Animation
            // constructor's default play mode, not the source's play mode.
            return new Animation<TextureRegion>(animation.getFrameDuration(),
                    regions);

        }
    }

    public TextureRegion createTextureRegion(final int width, final int height) {
        // Returned empty; TextureRenderTask gets this factory, the size and this same region, and
        // fills it later on the application thread through Gdx.app.postRunnable, so drawing before
        // that frame shows nothing.
        final TextureRegion textureRegion = new TextureRegion();

        Gdx.app.postRunnable(new TextureRenderTask(this, width, height, textureRegion));

        return textureRegion;
    }

    private Vector2 transformPoint(TextureRegion enemyTextureRegion, Vector2 boundingBoxPixels, Vector2 enemySize) {
        //todo: is it guaranteed that y is proportional to x?
        //what happens if the region is not a square?
        //what you really want is to have the size of the enemy
        //and then get the size within that image by ratio

        float updatedFirstY = geometryHelper.scaleRatio(
                enemySize.y,
                enemyTextureRegion.getRegionHeight(),
                boundingBoxPixels.y
        );

        // The x result uses the same two reference arguments as y, enemySize.y and the region
        // height, so both axes of boundingBoxPixels are converted with one shared pair of values.
        float transformedX = geometryHelper.scaleRatio(
                enemySize.y,
                enemyTextureRegion.getRegionHeight(),
                boundingBoxPixels.x
        );

        // A new vector; boundingBoxPixels is left unchanged.
        return new Vector2(transformedX, updatedFirstY);
    }

    /**
     * Fixtures are created in list order and get no ValueHolder.
     */
    private void addFixtures(Body body, java.util.List<FixtureDef> fixtureDefs) {
        for (FixtureDef fixtureDef : fixtureDefs) {
            body.createFixture(fixtureDef);
        }
    }

    /**
     * Markers are matched to fixture defs by position. The markers list needs at least as many
     * entries as fixtureDefs; otherwise iterator.next() throws NoSuchElementException after the earlier
     * fixtures are already on the body. Extra markers are ignored.
     */
    private void addFixturesWithFlags(Body body, java.util.List<FixtureDef> fixtureDefs, java.util.List<Boolean> markers) {
        Iterator<Boolean> markersIterator = markers.iterator();
        for (FixtureDef fixtureDef : fixtureDefs) {
            // Each fixture is created on the body before its marker is read, so attachFixtureData
            // always wraps the new fixture's own user data.
            Fixture fixture = body.createFixture(fixtureDef);
            Boolean marker = markersIterator.next();
            attachFixtureData(fixture, marker);
        }
    }

    //todo: rename marker to indicate that this is the main fixture (of many)
    Body createPlayerBody(World world, Vector2 aSize, Vector2 aPosition) {
        // Order matters: markers are matched by position, so main box, triangle and wide box must
        // stay in the same order as the list passed to createDynamicBodyWithFlags.
        java.util.List<FixtureDef> fixtureDefs = new ArrayList<>();

        // Main box with category 1 and mask 7746 = 4096 + 2048 + 1024 + 512 + 64 + 2; of these, 64
        // is the category this class gives enemy bullets, 1024 pickups and rockets, and 4096 area
        // items.
        FixtureDef fixtureDef = createFixture(aSize, 50f, 0.95f, 0, (short) 1, (short) 7746);
        // Wide box three times aSize's width, with category 16384 and mask 2, matching the (16384,
        // 2) pair registered in createPlayer. Example: aSize (1, 2) gives (3, 2); cpy()
        // leaves aSize unchanged.
        FixtureDef wideBoxDef = createFixture(aSize.cpy().scl(new Vector2(3f, 1f)), 0.01f, 0.01f, 0, (short) 16384, ComplexMovingEnemyGameItem.ENEMY_CHARACTER_CATEGORY);
        // A triangle of the same size whose tip reaches the main box's bottom edge; mask 36 = 32 +
        // 4, the pairs createPlayer registers for the block handler (32) and the ground handler
        // (4).
        FixtureDef triangleDef = createTriangleFixture(aSize, new Vector2(0, 0), 100f, 0.95f, 0f,
                ComplexMovingEnemyGameItem.GROUND_CHARACTER_CATEGORY,
                (short) 36
        );

        fixtureDefs.add(fixtureDef);
        fixtureDefs.add(triangleDef);
        fixtureDefs.add(wideBoxDef);

        // Main and wide box get a true marker and the triangle a false one, so contact code can
        // tell the foot triangle apart from the other two by its holder.
        return createDynamicBodyWithFlags(world,
                aPosition,
                fixtureDefs,
                Arrays.asList(true, false, true)
        );
    }

    Body createBody(World world, Vector2 rectangleSize, Vector2 boxSize, Vector2 position, Vector2 sensorScale) {
        // Mask 24584 = 16384 + 8192 + 8; 8 is the category of the player's weapons and 16384 the
        // player's wide box, so the enemy's main box meets both.
        return createBodyWithFilter(world, rectangleSize, boxSize, position, sensorScale, (short)24584);
    }

    /**
     * Two fixtures in fixed order. First, the main box from boxSize: category 2, density 1000,
     * marker false. Second, a box of rectangleSize scaled by sensorScale: category 512, mask 1,
     * marker true. Example: rectangleSize (2, 3) with sensorScale (0.2, 0.2) gives (0.4, 0.6).
     * Both come from createFixture, so isSensor is false on each.
     */
    Body createBodyWithFilter(World world, Vector2 rectangleSize, Vector2 boxSize, Vector2 position, Vector2 sensorScale, short collisionMask) {
        // The main box is built from boxSize (the transformed bounding box), while the second box
        // is built from rectangleSize (the full enemy size) scaled by sensorScale.
        FixtureDef fixtureDef = createFixture(boxSize, 1000f, 0.95f, 0f, ComplexMovingEnemyGameItem.ENEMY_CHARACTER_CATEGORY, collisionMask);
        FixtureDef sensorFixtureDef = createFixture(
                rectangleSize.cpy().scl(sensorScale),
                0.005f, 0.95f, 0f,
                ComplexMovingEnemyGameItem.PLAYER_CHASE_DETECTION_CATEGORY,
                (short) 1
        );

        List<FixtureDef> fixtures = Arrays.asList(fixtureDef, sensorFixtureDef);
        // The body is dynamic whichever public wrapper calls this method; only the collision mask
        // differs between createBody and createStaticBody.
        return createDynamicBodyWithFlags(world, position, fixtures, Arrays.asList(false, true));
    }

    Body createDirectionalBody(World world, Vector2 anEnemySpritePhysicsSize, Vector2 aBodyPosition, Vector2 aScaledSize, boolean aFacingRight) {
        float multiplier = 1;
        Vector2 scale = aScaledSize;

        // A null scale is replaced by (1, 1), so the detection box is then exactly the sprite's
        // physics size.
        if (scale == null) {
            scale = new Vector2(1, 1);
        }

        // cpy() keeps the caller's size vector unchanged while scaling.
        Vector2 scaledSize = anEnemySpritePhysicsSize.cpy().scl(scale);

        FixtureDef fixtureDef = createFixture(
                scaledSize,
                50f,
                0.95f,
                0,
                ComplexMovingEnemyGameItem.ENEMY_START_TELEPORTING_DETECTION_CATEGORY,
                (short) 1
        );

        if (!aFacingRight) multiplier = -1;

        // place the detection body next to the enemy, on the side it is facing
        Vector2 offset = new Vector2(multiplier*(scaledSize.x + anEnemySpritePhysicsSize.x)/2f, 0);
        // Vector2.add changes aBodyPosition itself and returns it, so detectionPosition is the
        // caller's vector, now moved by the offset.
        Vector2 detectionPosition = aBodyPosition.add(offset);

        // The detection box is a static body with a true marker; its fixture comes from
        // createFixture, so it is solid rather than a Box2D sensor.
        return createStaticBodyWithFlags(world, detectionPosition, java.util.Arrays.asList(fixtureDef), java.util.Arrays
                .asList(true));
    }

    Body createFilteredBody(World world, Vector2 bulletSize, Vector2 center, short bulletFilterCategory, short bulletFilterMask) {
        // A single dynamic box of density 500 with a true marker; both bullet builders use it,
        // with the bullet def's own category and mask.
        return createBodyWithFixture(world, center,
                createFixture(bulletSize, 500f, 0.95f, 0f, bulletFilterCategory, bulletFilterMask),
                true);
    }

    Body createBodyWithFixture(World world, Vector2 center, FixtureDef fixtureDef, boolean marker) {
        return createDynamicBodyWithFlags(world, center,
                Arrays.asList(fixtureDef),
                Arrays.asList(marker));
    }

    Body createDynamicBody(World world, Vector2 center, java.util.List<FixtureDef> fixtureDefs) {
        // Null markers make createBodyOfType skip attachFixtureData, so these fixtures keep plain
        // user data.
        return createBodyOfType(world, BodyDef.BodyType.DynamicBody, center, fixtureDefs, null);
    }

    Body createDynamicBodyWithFlags(World world, Vector2 center, java.util.List<FixtureDef> fixtureDefs, java.util.List<Boolean>
            markers) {
        return createBodyOfType(world, BodyDef.BodyType.DynamicBody, center, fixtureDefs, markers);
    }

    /**
     * With markers null, no fixture gets a ValueHolder; otherwise every fixture does.
     * position.set copies center, so the caller may reuse that vector.
     */
    Body createBodyOfType(World world, BodyDef.BodyType bodyType, Vector2 center, java.util.List<FixtureDef> fixtureDefs,
                                       java.util.List<Boolean> markers) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;

        // set copies the coordinates into the BodyDef, so later changes to center do not move the
        // body.
        bodyDef.position.set(center);
        Body body = world.createBody(bodyDef);

        // Set before fixtures are added and applied to every body built here, bullets included, so
        // contacts never spin a body; movement code can assume a zero angle.
        body.setFixedRotation(true);

        if (markers != null) {
            addFixturesWithFlags(body, fixtureDefs, markers);
        } else {
            addFixtures(body, fixtureDefs);
        }
        return body;
    }

    PolygonShape createPolygonShape(Vector2 size, Vector2 anOffset) {
        // Box2D's setAsBox takes half extents, so a size of (2, 3) becomes half sizes (1, 1.5) and
        // a box 2 wide and 3 tall.
        Vector2 halfSize = new Vector2(size.x / 2f, size.y / 2f);

        PolygonShape shape = new PolygonShape();
        if (anOffset != null) {
            // With an offset the box is centred at that point in body coordinates, with angle 0;
            // without one it is centred on the body origin.
            shape.setAsBox(halfSize.x, halfSize.y, anOffset, 0f);
        } else {
            shape.setAsBox(halfSize.x, halfSize.y);
        }

        return shape;
    }

    FixtureDef createFixture(
            Vector2 size,
            float density,
            float friction,
            float restitution,
            short filterCategory,
            short filterMask
    ) {
        // Always a solid, body-centred box; only the density, friction and restitution below
        // differ between callers.
        FixtureDef fixtureDef = createDefaultFixture(size, false, filterCategory, filterMask);
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;

        return fixtureDef;
    }

    FixtureDef createTriangleFixture(
            Vector2 size, Vector2 anOffset,
            float density,
            float friction,
            float restitution,
        short filterCategory,
        short filterMask
    ) {
        // The triangle is always centred on the body origin; anOffset does not move it.
        PolygonShape shape = new PolygonShape();
        // downward pointing triangle: top left, bottom middle, top right
        float coordinates[] = new float[6];
        // Example: size (1, 2) gives the vertices (-0.5, 1), (0, -1) and (0.5, 1).
        coordinates[0] = -size.x / 2f;
        coordinates[1] = size.y / 2f;
        coordinates[2] = 0f;
        coordinates[3] = -size.y / 2f;
        coordinates[4] = size.x / 2f;
        coordinates[5] = size.y / 2f;

        shape.set(coordinates);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.isSensor = false;
        fixtureDef.shape = shape;
        fixtureDef.filter.categoryBits = filterCategory;
        fixtureDef.filter.maskBits = filterMask;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;

        return fixtureDef;
    }

    FixtureDef createPolygonFixture(Vector2 size, Vector2 anOffset, boolean isSensor, short filterCategory, short filterMask) {
        PolygonShape shape = createPolygonShape(size, anOffset);
        FixtureDef fixtureDef = new FixtureDef();
        // Density, friction and restitution stay at the FixtureDef defaults (0, 0.2 and 0) unless
        // a caller such as createFixture sets them afterwards.
        fixtureDef.isSensor = isSensor;
        fixtureDef.shape = shape;
        fixtureDef.filter.categoryBits = filterCategory;
        fixtureDef.filter.maskBits = filterMask;

        return fixtureDef;
    }

    FixtureDef createDefaultFixture(Vector2 size, boolean isSensor, short filterCategory, short filterMask) {
        return createPolygonFixture(size, null, isSensor,filterCategory, filterMask);
    }

    Body createStaticBody(World world, Vector2 rectangleSize, Vector2 boxSize, Vector2 position, Vector2 sensorScale) {
        // Mask 24589 is 24584 + 4 + 1, so compared with createBody the main box also meets
        // categories 4 and 1; the body is still created dynamic.
        return createBodyWithFilter(world, rectangleSize, boxSize, position, sensorScale, (short) 24589);
    }

    Body createStaticFixtureBody(World world, Vector2 size, Vector2 center, short filterCategory, short filterMask) {
        // Density 5000 has no effect on static bodies, which Box2D treats as having infinite mass;
        // friction 1 and restitution 0.35 still shape how items touch it.
        FixtureDef fixtureDef = createFixture(size, 5000f, 1f, 0.35f, filterCategory, filterMask);
        java.util.List<FixtureDef> fixtureDefs = Arrays.asList(fixtureDef);

        // One fixture with a true marker, so contact code finds a ValueHolder on it.
        return createStaticBodyWithFlags(world, center,
                fixtureDefs, Arrays.asList(true)
        );
    }

    Body createStaticBodyWithFlags(World world, Vector2 center, java.util.List<FixtureDef> fixtureDefs, java.util.List<Boolean>
            markers) {
        return createBodyOfType(world, BodyDef.BodyType.StaticBody, center, fixtureDefs, markers);
    }

    /**
     * Same material as createStaticFixtureBody, but dynamic and without markers, so no
     * ValueHolder is attached.
     */
    Body createDynamicFixtureBody(World world, Vector2 size, Vector2 center, short filterCategory, short filterMask) {
        return createDynamicBody(world, center,
                Arrays.asList(createFixture(size, 5000f, 1f, 0.35f, filterCategory, filterMask)));
    }

    Body createSensorBody(World world, Vector2 size, Vector2 center, short filterCategory, short filterMask) {
        // Named as a sensor, but createFixture leaves isSensor false, so the box still pushes
        // against whatever its mask lets it meet; low friction (0.01) and no marker holder.
        return createDynamicBody(world, center,
                Arrays.asList(createFixture(size, 50f, 0.01f, 0.35f, filterCategory, filterMask)));
    }

    <T extends ComplexMovingEnemyGameItem> T instantiateEnemy(
            World world,
            Body body,
            GameItemDef gameItem,
            Vector2 enemySize,
            Vector2 boundingBoxSize,
            Vector2 center,
            Vector2 sensorScale,
            float speed,
            NamedRegistry enemyState,
            List<Short> boxScreenIgnoreList,
            Class<? extends ComplexMovingEnemyGameItem> enemyClass
    ) {
        try {
            // getConstructor finds only public constructors, so each enemy class needs a public
            // one with exactly (Body, float, Vector2, Vector2, GameItemDef, float, NamedRegistry);
            // the float size passed is enemySize.x.
            ComplexMovingEnemyGameItem enemy = enemyClass.getConstructor(Body.class,
                    float.class, Vector2.class, Vector2.class, GameItemDef.class, float.class, NamedRegistry.class)
                    .newInstance(body, enemySize.x, boundingBoxSize, center, gameItem, speed, enemyState);
            // Body user data is set before anything else, so contact code reaching this body finds
            // the enemy.
            body.setUserData(enemy);
            enemy.setReversed(true);
            // The body starts inactive, so it takes part in no contacts or simulation until
            // something calls setActive(true) on it.
            body.setActive(false);
            if (gameItem.hasBulletAnimation()) {
                // For enemies made through createEnemyFromBuilder, this grenade is later replaced
                // by the weapon chosen there whenever the def has a bullet animation.
                enemy.setWeapon(createGrenade(world, enemySize.x, gameItem));
            }
            // Unchecked cast: T is taken from the caller's assignment, so a mismatch surfaces as
            // ClassCastException where the result is used.
            return (T) enemy;
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Can't find the constructor for the given enemy class " + e.getMessage());
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't access the constructor for the given enemy class "
                    + e.getMessage());
        }
    }

    <T extends ComplexMovingEnemyGameItem> T buildEnemy(
            World world,
            GameItemDef gameItem,
            float scale,
            Vector2 boundingBoxPixels,
            Vector2 center,
            Vector2 sensorScale,
            float speed,
            NamedRegistry enemyState,
            List<Short> boxScreenIgnoreList,
            Class<? extends ComplexMovingEnemyGameItem> enemyClass
    ) {
        // Uses the createBody path (mask 24584); createEnemyFromBuilder reaches this only when the
        // state's shooting flag is true.
        ComplexMovingEnemyGameItem enemy =
                buildDynamicEnemy(world, gameItem, scale, boundingBoxPixels, center, sensorScale, speed, enemyState,
                        boxScreenIgnoreList, enemyClass);

        // Handlers are added after the enemy is fully built, so each handler factory gets a
        // constructed enemy.
        addCollisionHandlers(boxScreenIgnoreList, enemy);
        return (T) enemy;
    }

    private <T extends ComplexMovingEnemyGameItem> void addCollisionHandlers(List<Short> boxScreenIgnoreList, T enemy) {
        // Category 8 is the category of the player's three weapons in createPlayer, so this pair
        // covers player shots reaching the enemy's main box.
        enemy.addCollisionHandler( ComplexMovingEnemyGameItem.ENEMY_CHARACTER_CATEGORY, (short) 8,
               collisionHandlers.createEnemyHitHandler(enemy));
        // The ignore list is the state's hit body ids (32, 4 and 8192 for both chasing creators),
        // handed to the chase tracker.
        enemy.addCollisionHandler( ComplexMovingEnemyGameItem.PLAYER_CHASE_DETECTION_CATEGORY, (short) 1,
                collisionHandlers.createTrackedEnemyHandler(enemy, boxScreenIgnoreList));
        enemy.addCollisionHandler( ComplexMovingEnemyGameItem.ENEMY_BODY_CATEGORY, (short) 4,
                collisionHandlers.createPatrolHandler(enemy));

        enemy.addCollisionHandler( ComplexMovingEnemyGameItem.ENEMY_CHARACTER_CATEGORY, (short) 8192,
                collisionHandlers.createObstacleHandler(enemy));
        enemy.addCollisionHandler( ComplexMovingEnemyGameItem.ENEMY_BODY_CATEGORY, (short) 32,
                collisionHandlers.createPatrolHandler(enemy));

        enemy.addCollisionHandler( ComplexMovingEnemyGameItem.GROUND_CHARACTER_CATEGORY, (short) 4,
                collisionHandlers.createGroundContactHandler(enemy));
        enemy.addCollisionHandler( ComplexMovingEnemyGameItem.GROUND_CHARACTER_CATEGORY, (short) 32,
                collisionHandlers.createGroundContactHandler(enemy));
        // 4096 is the category createAreaItem gives area items.
        enemy.addCollisionHandler( ComplexMovingEnemyGameItem.ENEMY_BODY_CATEGORY, (short) 4096,
                collisionHandlers.createPushEnemyHandler(enemy));
        enemy.addCollisionHandler( ComplexMovingEnemyGameItem.ENEMY_CHARACTER_CATEGORY, (short) 4,
                collisionHandlers.createGroundContactHandler(enemy));
    }

    <T extends ComplexMovingEnemyGameItem> T buildStaticEnemy(
            World world,
            GameItemDef gameItem,
            float scale,
            Vector2 boundingBoxPixels,
            Vector2 center,
            Vector2 sensorScale,
            float speed,
            NamedRegistry enemyState,
            List<Short> boxScreenIgnoreList,
            Class<? extends ComplexMovingEnemyGameItem> enemyClass
    ) {
        // Reached from createEnemyFromBuilder when shooting is false, which both chasing creators
        // set; it registers the same nine handlers as buildEnemy.
        ComplexMovingEnemyGameItem enemy = buildStaticBodyEnemy(
                world, gameItem, scale, boundingBoxPixels, center, sensorScale, speed, enemyState,
                boxScreenIgnoreList, enemyClass);

        addCollisionHandlers(boxScreenIgnoreList, enemy);
        return (T) enemy;
    }

    <T extends ComplexMovingEnemyGameItem> T buildStaticBodyEnemy(
            World world,
            GameItemDef gameItem,
            float scale,
            Vector2 boundingBoxPixels,
            Vector2 center,
            Vector2 sensorScale,
            float speed,
            NamedRegistry enemyState,
            List<Short> boxScreenIgnoreList,
            Class<? extends ComplexMovingEnemyGameItem> enemyClass
    ) {
        // Size and bounding box come from the moving animation's first frame; an empty frame array
        // throws here.
        TextureRegion textureRegion = gameItem.getMovingAnimation().getKeyFrames()[0];
        // The scale argument is the state's enemy size x, so the body size derives from the first
        // moving frame multiplied through sizeOfRegion.
        Vector2 enemySize = geometryHelper.sizeOfRegion(scale, textureRegion);
        Vector2 boundingBoxSize = transformPoint(gameItem.getMovingAnimation().getKeyFrames()[0], boundingBoxPixels, enemySize);

        // The full enemy size feeds the scaled second box and the transformed bounding box feeds
        // the main box.
        Body body = createStaticBody(world, enemySize, boundingBoxSize, center, sensorScale);
        // getGravityScale() returns a boxed number whose float value is applied to the body.
        body.setGravityScale(gameItem.getGravityScale().floatValue());
        return instantiateEnemy(world, body, gameItem, enemySize, boundingBoxSize, center, sensorScale,
                speed, enemyState, boxScreenIgnoreList, enemyClass);
    }

    <T extends ComplexMovingEnemyGameItem> T buildDynamicEnemy(
            World world,
            GameItemDef gameItem,
            float scale,
            Vector2 boundingBoxPixels,
            Vector2 center,
            Vector2 sensorScale,
            float speed,
            NamedRegistry enemyState,
            List<Short> boxScreenIgnoreList,
            Class<? extends ComplexMovingEnemyGameItem> enemyClass
    ) {
        TextureRegion textureRegion = gameItem.getMovingAnimation().getKeyFrames()[0];
        // Same sizing as buildStaticBodyEnemy; only the body builder and so the collision mask
        // differ.
        Vector2 enemySize = geometryHelper.sizeOfRegion(scale, textureRegion);
        Vector2 boundingBoxSize = transformPoint(gameItem.getMovingAnimation().getKeyFrames()[0], boundingBoxPixels, enemySize);

        // With sensorScale (0.2, 0.2), the second fixture is a fifth of enemySize in each
        // direction.
        Body body = createBody(world, enemySize, boundingBoxSize, center, sensorScale);
        body.setGravityScale(gameItem.getGravityScale().floatValue());
        return instantiateEnemy(world, body, gameItem, enemySize, boundingBoxSize, center, sensorScale,
                speed, enemyState, boxScreenIgnoreList, enemyClass);
    }

    public ComplexMovingEnemyGameItem createDefaultEnemy(
            World world, Vector2 aCenter, GameItemDef enemy,
            boolean isFacingRight, boolean isTouchingGround, TeleportingDef teleportingDef,
            ReleaseListener enemyDeadListener) {
        // Passes no hit listener, and the size LARGE_SQUARE_SIZE flows on to become the build
        // scale.
        return createEnemy(world, aCenter, LARGE_SQUARE_SIZE, enemy, isFacingRight, isTouchingGround, teleportingDef,
                enemyDeadListener, null);
    }

    public ComplexMovingEnemyGameItem createEnemy(
            World world, Vector2 aCenter, Vector2 enemySize, GameItemDef enemy,
            boolean isFacingRight, boolean isTouchingGround, TeleportingDef teleportingDef, ReleaseListener enemyDeadListener, ReleaseListener enemyHitListener) {
        // Each call makes a new idle state from a fresh EnemyStateFactory, with 1/60 as its
        // argument.
        return createChasingEnemyWithDefaultSize(
                world, aCenter, enemySize, enemy, isFacingRight, isTouchingGround, teleportingDef,
                enemyDeadListener, enemyHitListener,
                new EnemyStateFactory().createIdleState(1f/60f));
    }


    public ComplexMovingChasingEnemyGameItem createChasingEnemyWithDefaultSize(
            final World world, Vector2 aCenter, Vector2 enemySize, GameItemDef enemy,
            boolean isFacingRight, boolean isTouchingGround, TeleportingDef teleportingDef,
            ReleaseListener enemyDeadListener,
            ReleaseListener enemyHitListener,
            NamedRegistry enemyState) {
        // The dead-ready-for-heaven listener is left null.
        return createChasingEnemy(world, aCenter,
                enemySize,
                DEFAULT_ENEMY_SIZE, enemy, isFacingRight, isTouchingGround, teleportingDef, null, enemyDeadListener,
                enemyHitListener, enemyState);
    }

    public ComplexMovingChasingBirdEnemyGameItem createChasingBirdEnemy(
            final World world, Vector2 aCenter, Vector2 enemySize,
            Vector2 boundingBoxPixels, GameItemDef enemy, boolean isFacingRight, boolean isTouchingGround, TeleportingDef teleportingDef,

            ReleaseListener enemyDeadReadyForHeavenListener,
            ReleaseListener enemyDeadListener,
            ReleaseListener enemyHitListener,
            NamedRegistry enemyState,
            Collectable collectable
    ) {
        // The state object is only a carrier of settings read by createEnemyFromBuilder; nothing
        // keeps it afterwards.
        GameItemState enemyCreationState = new GameItemState();
        enemyCreationState.setAiState(enemyState);
        // BITES sends createEnemyFromBuilder into its bomb-weapon branch whenever the def has a
        // bullet animation.
        enemyCreationState.setWeaponType(WeaponType.BITES);
        enemyCreationState.setItemDef(enemy);
        enemyCreationState.setSpeed(14.5f);
        enemyCreationState.setJumpForce(10f);
        // The isTouchingGround argument only decides turnAround.
        enemyCreationState.setEnemySize(enemySize);
        enemyCreationState.setSensorScale(new Vector2(0.2f, 0.2f));
        enemyCreationState.setDetectionScale(WIDE_RECT_SIZE);
        enemyCreationState.setBoundingBoxPixels(boundingBoxPixels);
        // The detection side comes from the walk-past flag of the teleporting def, not from the
        // enemy's own facing.
        enemyCreationState.setDetectionFacingRight(teleportingDef.isShouldUseWalkPastTeleportingDetection());
        enemyCreationState.setShouldTeleport(teleportingDef.isShouldTeleport());
        // False selects buildStaticEnemy in createEnemyFromBuilder, so the main box uses mask
        // 24589.
        enemyCreationState.setShooting(false);
        enemyCreationState.setPosition(aCenter);
        //refactor this at some point
        enemyCreationState.setFacingRight(isFacingRight);
        enemyCreationState.setImplicitWeaponUseAtKeyFrame(1);
        // These ids both reach the chase tracker as its ignore list and feed
        // setShouldChasePlayerWhenObstacles.
        enemyCreationState.addHitBodyIds(
                java.util.Arrays.asList((short) 32, (short) 4, (short) 8192)
        );
        enemyCreationState.setTurnedAround(isTouchingGround);
        // Unlike createChasingEnemy, the enemy starts with its touching-ground flag off. The speed
        // is 14.5 against 4.25.
        enemyCreationState.setTouchingGround(false);

        // createEnemyFromBuilder already casts to ComplexMovingChasingEnemyGameItem, so the bird
        // class must be that type to get here without a ClassCastException.
        ComplexMovingChasingBirdEnemyGameItem bombBirdEnemy = (ComplexMovingChasingBirdEnemyGameItem) createEnemyFromBuilder(
                world,
                enemyCreationState,
                enemy.getAiNavMesh(),
                enemyDeadReadyForHeavenListener,
                enemyDeadListener,
                enemyHitListener,
                ComplexMovingChasingBirdEnemyGameItem.class
        );

        // The collectable is attached after the full build, including weapon and handlers.
        bombBirdEnemy.setCollectableItem(collectable);

        return bombBirdEnemy;
    }

    public ComplexMovingChasingEnemyGameItem createChasingEnemy(
            final World world, Vector2 aCenter, Vector2 enemySize,
            Vector2 boundingBoxPixels, GameItemDef enemy, boolean isFacingRight, boolean isTouchingGround, TeleportingDef teleportingDef,

            ReleaseListener enemyDeadReadyForHeavenListener,
            ReleaseListener enemyDeadListener,
            ReleaseListener enemyHitListener,
            NamedRegistry enemyState
    ) {
        GameItemState enemyCreationState = new GameItemState();
        enemyCreationState.setAiState(enemyState);
        enemyCreationState.setWeaponType(WeaponType.BITES);
        enemyCreationState.setItemDef(enemy);
        // 4.25 is the speed handed through to the enemy constructor via instantiateEnemy.
        enemyCreationState.setSpeed(4.25f);
        enemyCreationState.setJumpForce(10f);
        enemyCreationState.setEnemySize(enemySize);
        enemyCreationState.setSensorScale(new Vector2(0.2f, 0.2f));
        enemyCreationState.setDetectionScale(WIDE_RECT_SIZE);
        enemyCreationState.setBoundingBoxPixels(boundingBoxPixels);
        enemyCreationState.setDetectionFacingRight(teleportingDef.isShouldUseWalkPastTeleportingDetection());
        enemyCreationState.setShouldTeleport(teleportingDef.isShouldTeleport());
        enemyCreationState.setShooting(false);
        enemyCreationState.setPosition(aCenter);
        //refactor this at some point
        enemyCreationState.setFacingRight(isFacingRight);
        enemyCreationState.setImplicitWeaponUseAtKeyFrame(1);
        enemyCreationState.addHitBodyIds(
                java.util.Arrays.asList((short) 32, (short) 4, (short) 8192)
        );
        enemyCreationState.setTurnedAround(isTouchingGround);
        // These enemies always start touching ground. The isTouchingGround argument only decides
        // turnAround.
        enemyCreationState.setTouchingGround(true);

       // The concrete class built is RandomAttackComplexMovingEnemyGameItem; it must be a
       // ComplexMovingChasingEnemyGameItem for both casts to pass.
       return (ComplexMovingChasingEnemyGameItem) createEnemyFromBuilder(
                world,
                enemyCreationState,
                enemy.getAiNavMesh(),
                enemyDeadReadyForHeavenListener,
                enemyDeadListener,
                enemyHitListener,
                RandomAttackComplexMovingEnemyGameItem.class
        );
    }

    //todo: future: encapsulate the collision handling logic into a builder class
    public ComplexMovingEnemyGameItem createEnemyFromBuilder(
            final World world,
            GameItemState gameItemState,
            NavigationGraph graph,
            ReleaseListener enemyDeadReadyForHeavenListener,
            ReleaseListener enemyDeadListener,
            ReleaseListener enemyHitListener,
            Class<? extends ComplexMovingEnemyGameItem> enemyClass) {
       // Every enemyClass passed in must build a ComplexMovingChasingEnemyGameItem, as the results
       // of both build methods are cast to it.
       ComplexMovingChasingEnemyGameItem enemy;

        // The enemy size's x is the build size, and facing right selects attachPoint for the
        // position. Jump force goes to createHealthBar.
        Vector2 validPosition = gameItemState.getPosition();

        if (gameItemState.isFacingRight()) {
            // Only enemies facing right get the position from attachPoint; others use the state's
            // position as given.
            validPosition = geometryHelper.attachPoint(
                    gameItemState.getItemDef(), gameItemState.getPosition(), gameItemState.getEnemySize());
        }

        // Both branches build a dynamic body and register the same nine handlers; the branch only
        // changes the main box's mask (24584 when shooting, 24589 otherwise).
        if (gameItemState.isShooting())
            enemy = (ComplexMovingChasingEnemyGameItem) buildEnemy(
                    world, gameItemState.getItemDef(), gameItemState.getEnemySize().x, gameItemState.getBoundingBoxPixels(), validPosition, gameItemState
            .getSensorScale(), gameItemState.getSpeed(), gameItemState.getAiState(), gameItemState.getHitBodyIds(),
                    enemyClass);
        else
            enemy = (ComplexMovingChasingEnemyGameItem) buildStaticEnemy(
                    world, gameItemState.getItemDef(), gameItemState.getEnemySize().x, gameItemState.getBoundingBoxPixels(), validPosition, gameItemState
                    .getSensorScale(), gameItemState.getSpeed(), gameItemState.getAiState(), gameItemState.getHitBodyIds(),
                    enemyClass);

        enemy.setExplosionEffect(gameItemState.getItemDef().getHitEffect());
        // The health bar is given the enemy's current position vector from getPosition().
        enemy.setHealthDisplay(
                createHealthBar(
                        gameItemState.getItemDef(), gameItemState.getJumpForce(), enemy.getPosition())
        );
        enemy.setHitSounds(gameItemState.getItemDef().getHitSounds());
        enemy.setDeadSounds(gameItemState.getItemDef().getDeadSounds());
        enemy.setDeadSecondarySounds(gameItemState.getItemDef().getDeadSecondarySounds());
        enemy.setTeleportingSounds(gameItemState.getItemDef().getTeleportingSounds());
        enemy.setNavMeshLevel(graph);
        // The hit ids reach the enemy a second time here, together with 0.5.
        enemy.setShouldChasePlayerWhenObstacles(0.5f, gameItemState.getHitBodyIds());

        boolean isTouchingGround = gameItemState.isTouchingGround();
        // Set before turnAround so the turn happens with the ground flag already in place.
        enemy.setIsTouchingGround(isTouchingGround);

        if (gameItemState.isTurnedAround()) enemy.turnAround();

        // Null listeners are skipped, leaving whatever the enemy already had rather than clearing
        // it.
        if (enemyDeadReadyForHeavenListener != null)
            enemy.setEnemyDeadReadyForHeavenListener(enemyDeadReadyForHeavenListener);
        if (enemyDeadListener != null) enemy.setEnemyDeadListener(enemyDeadListener);
        if (enemyHitListener != null) enemy.setEnemyHitListener(enemyHitListener);

        enemy.setShouldTeleport(gameItemState.isShouldTeleport());

        if (gameItemState.isShouldTeleport()) {
            // The body is placed beside the enemy and faces by detectionFacingRight, not facingRight.
            // With detection scale WIDE_RECT_SIZE (4, 2) it is four times the enemy's width and
            // twice its height. createDirectionalBody shifts the vector it receives with
            // Vector2.add, and enemy.getPosition() is passed to it directly.
            Body detectionBody = createDirectionalBody(world, enemy.getSize(), enemy.getPosition(), gameItemState.getDetectionScale(),
                    gameItemState.isDetectionFacingRight());
            // The detection body's user data is the enemy itself, so contacts on it reach the same
            // item as its main body.
            detectionBody.setUserData(enemy);
            enemy.setStartTeleportingDetectionBody(detectionBody);

            // The detection fixture has mask 1, so this pair fires when the player's main box
            // (category 1) touches it.
            enemy.addCollisionHandler(
                    ComplexMovingEnemyGameItem.ENEMY_START_TELEPORTING_DETECTION_CATEGORY,
                    (short) 1,
                    collisionHandlers.createTeleportHandler(enemy)
            );

            // Called last in this branch, after the detection body and handler are in place.
            enemy.hideAndDetect();
        }

        // Both chasing creators set implicitWeaponUseAtKeyFrame to 1, so for them this branch
        // always runs and passes 1.
        if (gameItemState.getImplicitWeaponUseAtKeyFrame() != 0) {
            //refactor so that we no longer need to refer to the default implicit
            //weapon shooting sound:

            enemy.setImplicitWeaponUseAtKeyFrame(gameItemState.getImplicitWeaponUseAtKeyFrame());
            enemy.setImplicitWeaponShootingSound(gameItemState.getItemDef().getAttackSounds());
        }

        if (gameItemState.getItemDef().hasBulletAnimation()) {
            Weapon weapon;
            // Both chasing creators set BITES, so they always get the bomb weapon when the def has
            // a bullet animation; the other cases serve states set up elsewhere.
            switch (gameItemState.getWeaponType()) {
                //todo: get rid of the cannon
                case CANNON:
                    weapon = createGrenade(
                            world,
                            enemy.getSize().x,
                            gameItemState.getItemDef());
                    break;
                case BITES: {
                    // 64 is the category the player's bounce handler pairs with category 1; mask 5
                    // = 4 + 1.
                    short bulletCategory = (short) 64;

                    weapon = createBombWeapon(
                            world,
                            enemy.getWidth(),
                            gameItemState.getItemDef(),
                            new Vector2(0.1f, 0.1f),
                            bulletCategory, (short) 5);
                    break;
                }
                // Missing overrides fall back to speed 6 and range 5.
                default:
                    float speedOverride = gameItemState.getSpeedOverride() != null ? gameItemState.getSpeedOverride() : 6.0f;
                    float rangeOverride = gameItemState.getRangeOverride() != null ? gameItemState.getRangeOverride() : 5;

                    weapon = createBulletWeapon(world,
                            enemy.getSize().x,
                            gameItemState.getItemDef(),
                            speedOverride,
                            rangeOverride
                            );
            }

            // Replaces any grenade set earlier in instantiateEnemy.
            enemy.setWeapon(weapon);
        }
        return enemy;
    }

    GameItem createAreaItem(World world, Vector2 center, Vector2 size, AnimationAssets assets) {
        // Category 4096 with mask 129 = 128 + 1; the player's main box mask 7746 includes 4096, so
        // the two touch and createPlayer's (1, 4096) hurt handler can fire.
        Body body = createStaticFixtureBody(world, size, center, (short) 4096, (short) 129);
        return new LiquidAnimatedItem(body, size, center, assets.getBackgroundTexture(), assets.getAnimations());
    }

    GameItem createBlockItem(World world, Vector2 center, Vector2 scale, GameItemAsset assets) {
        TextureRegion textureRegion = assets.getRegion();
        // Only scale.x is used for sizing; the block is dynamic with category 32 and mask 4.
        Body body = createDynamicFixtureBody(world, geometryHelper.sizeOfRegion(scale.x, textureRegion), center,
                (short) 32, (short) 4);
        return new ItemSprite(body, scale.x, center, textureRegion);
    }

    RocketItem createRocket(World world, Vector2 rocketSpawnPoint, float rocketScale, boolean isEnabled,
                                  RocketItemAssets rocketAssets) {
        RocketItem rocket = createStubItem(
                rocketAssets.getName(), world, rocketScale,
                rocketSpawnPoint,
                rocketAssets.getTextureRegion()
        );

        // The item's enabled flag and its body's active state are set together, so a disabled
        // rocket also takes no part in physics.
        rocket.setEnabled(isEnabled);
        rocket.getItemBody().setActive(isEnabled);

        // Pairs the rocket's category 1024 with the player's category 1.
        rocket.addCollisionHandler(
                (short) 1024, (short) 1, collisionHandlers.createCollectHandler(rocket));

        rocket.setRevealSound(rocketAssets.getTakeOffSound());

        if (rocketAssets.getFlameEffect() != null) {
            // Each ParticleEffect is a new copy of the asset's effect, so every rocket keeps its
            // own emitter state.
            rocket.setFlame(new com.badlogic.gdx.graphics.g2d.ParticleEffect(rocketAssets.getFlameEffect()));
        }

        if (rocketAssets.getSmokeEffect() != null) {
            rocket.setCentreFlame(new com.badlogic.gdx.graphics.g2d.ParticleEffect(rocketAssets.getSmokeEffect()));
        }

        if (rocketAssets.getBoardingAction() != null) {
            rocket.setCollectAction(rocketAssets.getBoardingAction());
        }

        return rocket;
    }

    RocketItem createStubItem(
            String name,
            World world,
            float rocketScale,
            Vector2 rocketSpawnPoint,
            TextureRegion textureRegion
    ) {
        Vector2 rocketSize = geometryHelper.sizeOfRegion(rocketScale, textureRegion);
        Body sensorBody = createSensorBody(
                world,
                rocketSize,
                rocketSpawnPoint,
                (short) 1024,
                (short) 5
        );
        sensorBody.setUserData(null);

        return null;
    }

    Collectable createPickup(
            World world,
            Vector2 aPosition,
            float boxPhysicsScale,
            boolean isEnabled, //todo: do we still need this?
            CollectableGameItemAssets assets,
            MainCharacter player
    ) {
        Collectable collectable =  createPickupItem(
                assets.getName(),
                world, boxPhysicsScale, aPosition, assets.getAnimation(),
                assets.getTexture()
        );
        // The enabled flag and body active state are kept together, so a disabled pickup has no
        // contacts.
        collectable.setEnabled(isEnabled);
        collectable.getItemBody().setActive(isEnabled);

        // Registered for category 1024 meeting 8192, matching the sensor body's mask in
        // createPickupItem.
        collectable.addCollisionHandler(
                (short) 1024, (short) 8192,
                collisionHandlers.createCollectableUseHandler(collectable, player));
        collectable.setRevealSound(assets.getSound());

        if (assets.getParticleEffect() != null) {
            //this should be added to the composite body as part of the createPickup
            collectable.setCollectAnimation(new com.badlogic.gdx.graphics.g2d.ParticleEffect(assets.getParticleEffect()));
        }

        if (assets.getCollectAction() != null) {
            collectable.setCollectAction(assets.getCollectAction());
        }

        return collectable;
    }

    Collectable createPickupItem(
            String name,
            World world,
            float boxPhysicsScale,
            Vector2 aPosition,
            Animation<TextureRegion> animation,
            TextureRegion texture
    ) {

        // The body size comes from the animation's first frame; the texture argument is only
        // passed on to the Collectable.
        TextureRegion aTexture = animation.getKeyFrames()[0];

        Vector2 textureBoxSize = geometryHelper.sizeOfRegion(boxPhysicsScale, aTexture);

        // Dynamic body with category 1024 and mask 8192, and no marker holder on the fixture.
        Body sensorBody = createSensorBody(
                world,
                textureBoxSize,
                aPosition,
                (short) 1024,
                (short) 8192
        );

        Collectable collectable = new Collectable(
                name,
                sensorBody,
                boxPhysicsScale,
                sensorBody.getPosition(),
                animation,
                texture
        );
        // User data is set after construction so contacts on the pickup body reach the
        // Collectable.
        sensorBody.setUserData(collectable);

        return collectable;
    }

    public MainCharacter createPlayer(World world, Vector2 position, ReleaseListener hitListener, ReleaseListener
            deathListener, GameItemDef characterDef, NamedRegistry<EnemyActorState> enemyState) {
        // The width is read from the still animation's first key frame; the two lines below read
        // getKeyFrame(0.0f) instead.
        float spriteWidthInPixels = characterDef.getStillAnimation().getKeyFrames()[0].getRegionWidth();

        float twiceWidthInPixels = geometryHelper.twice(characterDef.getStillAnimation().getKeyFrame(0.0f).getRegionWidth());
        float twiceHeightInPixels = geometryHelper.twice(characterDef.getStillAnimation().getKeyFrame(0.0f).getRegionHeight());

        // Twice the pixel size is converted to world units; this box size is the reference for the
        // scale ratios below.
        float boxWidth = geometryHelper.pixelsToUnits(twiceWidthInPixels);
        float boxHeight = geometryHelper.pixelsToUnits(twiceHeightInPixels);

        // Height uses DEFAULT_ENEMY_SIZE.y. Width passes the first
        // frame's getRegionWidth() as both the reference and the value.
        float updatedSizeY = geometryHelper.scaleRatio(boxHeight, characterDef.getStillAnimation().getKeyFrames()[0].getRegionHeight(), DEFAULT_ENEMY_SIZE.y);
        float updatedSizeX = geometryHelper.scaleRatio(boxWidth, characterDef.getStillAnimation().getKeyFrames()[0].getRegionWidth(), spriteWidthInPixels);

        // size is the full box size handed to createPlayerBody. The body is centred half its height
        // above position: height 2 and position (5, 0) give centre (5, 1), with the box bottom at
        // y = 0.
        Vector2 size = new Vector2(updatedSizeX, updatedSizeY);
        // The sprite size comes from centerOffset on boxHeight and the first still frame, separate
        // from the physics size.
        Vector2 spriteSize = geometryHelper.centerOffset(boxHeight, characterDef.getStillAnimation().getKeyFrames()[0]);

        // the body stands on the given position
        Body body = createPlayerBody(world, size, new Vector2(position.x, updatedSizeY/2f + position.y));

        MainCharacter mainCharacter;
        // A non-null enemy state builds an EnemyActor; otherwise a plain MainCharacter is built.
        if (enemyState != null) {
            mainCharacter = new EnemyActor(body, spriteSize, size, world, characterDef, enemyState);
        } else {
            mainCharacter = new MainCharacter(body, spriteSize, size, world, characterDef);
        }

        // One bullet size, from the moving and shooting animations, is shared by all three
        // weapons.
        Vector2 bulletSize = geometryHelper.regionOffset(boxWidth, characterDef.getMovingAnimation(),
                characterDef.getShootingAnimation());

        // Player shots use category 8 and mask 38 = 32 + 4 + 2; category 8 is what enemies pair
        // with their main box for hit handling.
        Weapon defaultWeapon = createDefaultWeapon(
                world,
                size.x,
                characterDef,
                bulletSize,
                (short) 8,
                (short) 38
        );

        Weapon secondaryWeapon = createSecondaryWeapon(
                world,
                size.x,
                characterDef,
                bulletSize,
                (short) 8,
                (short) 38
        );

        // Built like the other two, then given a life of 15 seconds with the expire notice at 13
        // (see createTertiaryWeapon).
        Weapon tertiaryWeapon = createTertiaryWeapon(
                world,
                size.x,
                characterDef,
                bulletSize,
                (short) 8,
                (short) 38
        );

        // Weapons are attached before the user data and handlers; none of them depends on the
        // body's user data.
        mainCharacter.setDefaultWeapon(defaultWeapon);
        mainCharacter.setSecondaryWeapon(secondaryWeapon);
        mainCharacter.setTertiaryWeapon(tertiaryWeapon);

        // Body user data is the character, so contacts on any of the three fixtures reach it.
        body.setUserData(mainCharacter);

        mainCharacter.addCollisionHandler(ComplexMovingEnemyGameItem.GROUND_CHARACTER_CATEGORY, (short) 4, collisionHandlers.createPlayerGroundHandler
                (mainCharacter));
        mainCharacter.addCollisionHandler(ComplexMovingEnemyGameItem.GROUND_CHARACTER_CATEGORY, (short) 32, collisionHandlers.createPlayerBlockHandler
                (mainCharacter));
        // The player's main box (1) meeting an enemy's main box.
        mainCharacter.addCollisionHandler((short) 1, ComplexMovingEnemyGameItem.ENEMY_CHARACTER_CATEGORY, collisionHandlers.createEnemyContactHandler
                (mainCharacter));
        mainCharacter.addCollisionHandler((short) 16384, ComplexMovingEnemyGameItem.ENEMY_CHARACTER_CATEGORY,
                collisionHandlers.createEnemyReachHandler(mainCharacter));

        // 64 is the category of enemy bullets built in this class, so enemy shots reaching the
        // main box go to the bounce handler.
        mainCharacter.addCollisionHandler((short) 1, (short) 64, collisionHandlers.createBounceHandler(mainCharacter));
        // 4096 is the area item category from createAreaItem.
        mainCharacter.addCollisionHandler((short) 1, (short) 4096, collisionHandlers.createHurtHandler(mainCharacter));
        mainCharacter.setHitListener(hitListener);
        mainCharacter.setDeathListener(deathListener);
        mainCharacter.setHitEffect(characterDef.getHitEffect());
        // This bar gets 1.0 as its second argument, unlike the 1/54 used in createHealthBar.
        HealthBarActor aHealthBarActor = new HealthBarActor(
                new Health(characterDef.getAbsoluteHealth()),
                1.0f
        );
        aHealthBarActor.setFrame(characterDef.getDamageBackgroundTexture());
        aHealthBarActor.setBackground(characterDef.getDamageForegroundTexture());
        aHealthBarActor.setFill(characterDef.getDamageLostTexture());

        mainCharacter.setHealthBar(aHealthBarActor);
        return mainCharacter;
    }

    /**
     * Category 64, mask 37 = 32 + 4 + 1, bullet category id 1. Bullets are sized by regionOffset
     * from the moving and bullet animations.
     */
    ProjectilePool createBulletWeapon(
            World world, float shooterWidth, GameItemDef shooterDef,
            float speed, float range
    ) {
        BulletDef bulletDef = createBulletDef(
                shooterDef,
                (short) 64,
                (short) 37,
                speed,
                range,
                (short) 1
        );

        // Bullet size comes from the shooter's width and the moving and bullet animations.
        bulletDef.setSize(geometryHelper.regionOffset(shooterWidth, shooterDef.getMovingAnimation(),
                        shooterDef.getBulletAnimation()));

        return new ProjectilePool(world, bulletDef);
    }

    public BulletDef createBulletDef(
            GameItemDef itemDef, short filterCategory,
            short filterMask, float speed, float range,
            short categoryId
    ) {
        // Every def built here is reversed, and its category id later becomes the bullet's damage
        // when the bullet is made by createTimedBullet or createSimpleBullet.
        BulletDef bulletDef = new BulletDef();
        bulletDef.setCollisionCategory(filterCategory);
        bulletDef.setCollisionFilterMask(filterMask);

        bulletDef.setMovingAnimation(itemDef.getBulletAnimation());
        bulletDef.setHitAnimations(itemDef.getBulletHitAnimations());
        bulletDef.setSpeed(speed);
        bulletDef.setRange(range);
        bulletDef.setIsReversed(true);
        bulletDef.setBulletCategoryId(categoryId);
        return bulletDef;
    }

    ProjectileWeapon createGrenade(World world, float shooterWidth, GameItemDef shooterDef) {
        // Category 64, mask 5 = 4 + 1, speed 10, range 50 and category id 3.
        BulletDef bulletDef = createBulletDef(
                shooterDef,
                (short) 64,
                (short) 5,
                10f, 50f,
                (short) 3
        );

        bulletDef.setSize(geometryHelper.regionOffset(shooterWidth, shooterDef.getMovingAnimation(),
                shooterDef.getBulletAnimation()));
        return new ProjectileWeapon(world, bulletDef);
    }

    Weapon createTertiaryWeapon(World world, float shooterWidth, GameItemDef shooterDef, Vector2
            bulletSize, short filterCategory, short filterMask) {
        // Uses BulletColor.YELLOW as the category id, so it shares speed, range and size with the
        // other two player weapons.
        Weapon weapon = createWeaponWithCategory(world, shooterWidth, shooterDef,
                bulletSize, filterCategory, filterMask, BulletColor.YELLOW);
        weapon.setMaxLifeSeconds(15.0f);
        weapon.setExpireNotifySeconds(13.0f);
        return weapon;
    }

    /**
     * Speed 2 and range 0.1; createTertiaryWeapon afterwards also limits the weapon's life.
     */
    Weapon createWeaponWithCategory(
            World world, float shooterWidth,
            GameItemDef shooterDef, Vector2 bulletSize,
            short filterCategory, short filterMask, short bulletCategoryId) {
        BulletDef bulletDef = createBulletDef(
                shooterDef,
                filterCategory,
                filterMask,
                2f, 0.1f,
                bulletCategoryId
        );

        // The size is used as given, unlike the enemy weapons, which derive it from the shooter's
        // animations.
        bulletDef.setSize(bulletSize);
        // The player's weapons are BulletSpawner objects, while enemy bullet and bomb weapons are
        // ProjectilePool and grenades ProjectileWeapon.
        return new BulletSpawner(world, bulletDef);
    }

    Weapon createDefaultWeapon(World world, float shooterWidth, GameItemDef shooterDef, Vector2
            bulletSize, short filterCategory, short filterMask) {
        // GREEN is the category id here, and so the damage of bullets built by the two bullet
        // methods from this def.
        return createWeaponWithCategory(world, shooterWidth, shooterDef,
                bulletSize, filterCategory, filterMask, BulletColor.GREEN);
    }

    Weapon createSecondaryWeapon(World world, float shooterWidth, GameItemDef shooterDef, Vector2
            bulletSize, short filterCategory, short filterMask) {
        // RED is the category id, so it sets these bullets' damage.
        return createWeaponWithCategory(world, shooterWidth, shooterDef,
                bulletSize, filterCategory, filterMask, BulletColor.RED);
    }

    Weapon createBombWeapon(World world, float shooterWidth, GameItemDef shooterDef, Vector2
            bulletSize, short filterCategory, short filterMask) {
        // Speed 2, range 0.1 and category id 5, with the caller's category, mask and bullet size.
        BulletDef bulletDef = createBulletDef(
                shooterDef,
                filterCategory,
                filterMask,
                2f, 0.1f,
                (short) 5
        );

        bulletDef.setSize(bulletSize);
        return new ProjectilePool(world, bulletDef);
    }

    /**
     * createTimedBullet and createSimpleBullet differ only in building a TimedItem instead of a plain
     * Bullet, so change both together. The body size comes from the moving animation's first
     * frame. muzzlePosition serves as both body centre and bullet position.
     */
    Bullet createTimedBullet(World world, BulletDef bulletDef, float bulletWidth, Vector2 muzzlePosition, float
            gravityScale, float angle) {
        TextureRegion firstFrame = bulletDef.getMovingAnimation().getKeyFrames()[0];
        Vector2 bulletSize = geometryHelper.sizeOfRegion(bulletWidth, firstFrame);

        // The body gets a true marker holder, density 500 and the def's category and mask.
        Body bulletBody = createFilteredBody(world, bulletSize, muzzlePosition, bulletDef.getCollisionCategory(),
                bulletDef.getCollisionFilterMask());
        bulletBody.setGravityScale(gravityScale);
        // Bullets start inactive, so they neither move nor collide until something activates them.
        bulletBody.setActive(false);
        // Marks the body as a Box2D bullet so fast shots use continuous collision and do not pass
        // through thin bodies between steps.
        bulletBody.setBullet(true);

        Bullet bullet = new TimedItem(
                bulletBody,
                bulletSize.x,
                muzzlePosition,
                bulletDef.getMovingAnimation(),
                bulletDef.getHitAnimations(),
                bulletDef.getRange(),
                angle
        );
        bullet.setReversed(bulletDef.isReversed());
        // The def's category id doubles as damage, so the weapon's BulletColor or literal id
        // decides how much a hit removes.
        bullet.setDamage(bulletDef.getBulletCategoryId());

        // Set after construction so the damage and ground handlers act on this bullet.
        bulletBody.setUserData(bullet);

        // Four handlers: damage against enemy main boxes and against category 1, and ground
        // handling against 32 and 4, all from the bullet's own category.
        bullet.addCollisionHandler(bulletDef.getCollisionCategory(), ComplexMovingEnemyGameItem.ENEMY_CHARACTER_CATEGORY, collisionHandlers.createDamageHandler(bullet));
        bullet.addCollisionHandler(bulletDef.getCollisionCategory(),
                (short) 1, collisionHandlers.createDamageHandler(bullet));
        bullet.addCollisionHandler(bulletDef.getCollisionCategory(), (short) 32, collisionHandlers
                .createBulletGroundHandler(bullet));
        bullet.addCollisionHandler(bulletDef.getCollisionCategory(), (short) 4, collisionHandlers
                .createBulletGroundHandler(bullet));

        return bullet;
    }

    Bullet createSimpleBullet(World world, BulletDef bulletDef, float bulletWidth, Vector2 muzzlePosition, float
            gravityScale, float angle) {
        TextureRegion firstFrame = bulletDef.getMovingAnimation().getKeyFrames()[0];
        Vector2 bulletSize = geometryHelper.sizeOfRegion(bulletWidth, firstFrame);

        // Same dynamic body, true marker and inactive bullet-mode setup as createTimedBullet.
        Body bulletBody = createFilteredBody(world, bulletSize, muzzlePosition, bulletDef.getCollisionCategory(),
                bulletDef.getCollisionFilterMask());
        bulletBody.setGravityScale(gravityScale);
        bulletBody.setActive(false);
        bulletBody.setBullet(true);

        Bullet bullet = new Bullet(
                bulletBody,
                bulletSize.x,
                muzzlePosition,
                bulletDef.getMovingAnimation(),
                bulletDef.getHitAnimations(),
                bulletDef.getRange(),
                angle
        );
        bullet.setReversed(bulletDef.isReversed());
        // Damage again comes from the def's category id.
        bullet.setDamage(bulletDef.getBulletCategoryId());

        bulletBody.setUserData(bullet);

        // The same four handler pairs as the timed bullet, so both kinds react to enemies,
        // category 1 and ground alike.
        bullet.addCollisionHandler(bulletDef.getCollisionCategory(), ComplexMovingEnemyGameItem.ENEMY_CHARACTER_CATEGORY, collisionHandlers.createDamageHandler(bullet));
        bullet.addCollisionHandler(bulletDef.getCollisionCategory(),
                (short) 1, collisionHandlers.createDamageHandler(bullet));
        bullet.addCollisionHandler(bulletDef.getCollisionCategory(), (short) 32, collisionHandlers
                .createBulletGroundHandler(bullet));
        bullet.addCollisionHandler(bulletDef.getCollisionCategory(), (short) 4, collisionHandlers
                .createBulletGroundHandler(bullet));

        return bullet;
    }
}
