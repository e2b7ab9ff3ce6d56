/*
 * Drives the player's Box2D body. Input calls moveLeft, moveRight, attack or attackInDirection to
 * pick a MainCharacterState; moveByState(elapsed) then moves the body with setTransform for walk
 * and jump states and updates the weapons, and render draws the sprite mapped to the current state
 * at getWeaponPosition. Terrain reports arrive through onContactChanged, which tracks grounded
 * platforms, resolves landings and applies terrain hits; applyHit and die lead into HIT and DEAD.
 * Attack sprites carry ActiveAttackCallback or SecondaryAttackCallback, whose expire fires a
 * weapon and sets STANDUP. useWeapon and resetWeapon swap the STANDUP and ATTACKING sprites
 * between the weapon-holding and plain sets.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.syranix.tiledgame.resolution.Positions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Player character run as a state machine: each MainCharacterState maps to the sprite drawn for it,
 * and movement, hits, landing and attacks switch between states. changeState records the state
 * left in previousState; setState alone leaves previousState untouched.
 */
public class MainCharacter extends MovingItem {

    /**
     * Package-visible so that HitCheckCallback can read it. It starts as STANDUP from the
     * constructor and selects the sprite that render draws.
     */
    MainCharacterState state;
    /**
     * Optional. While it is null, changeHealth does nothing, and neither landing nor a ground hit
     * can count as stunned or dead by health.
     */
    HealthBarActor healthBar;
    
    /**
     * primaryWeapon is set only by setTertiaryWeapon and becomes activeWeapon in
     * startWeaponAttack. Otherwise activeWeapon holds the defaultWeapon that setDefaultWeapon and
     * resetWeapon install.
     */
    private Weapon primaryWeapon;
    private Weapon secondaryWeapon;
    private Weapon defaultWeapon;
    private Weapon activeWeapon;
    
    /**
     * The state held before the last changeState. stateAfterLanding reads it to resolve HIT, and
     * stopMovement reads it to decide whether to zero the velocity.
     */
    private MainCharacterState previousState;
    
    /**
     * The sprite drawn for each state. useWeapon, resetWeapon and applyHit replace the STANDUP,
     * ATTACKING, HIT and DEAD entries at runtime, so look sprites up here rather than holding on
     * to one.
     */
    private Map<MainCharacterState, AnimatedSprite> animations;
    
    /**
     * Front hit and dead sprites, plus flipped back ones; registerHitStates chooses which pair the
     * HIT and DEAD entries point to.
     */
    private AnimatedSprite hitState;
    private AnimatedSprite deadState;
    private AnimatedSprite backHitState;
    private AnimatedSprite backDeadState;

    /**
     * standupWeaponState and attackingState hold a weapon and stay null when their animations are
     * missing; standupState and attackingStateMulti are the plain sprites that resetWeapon
     * restores.
     */
    private AnimatedSprite standupWeaponState;
    private AnimatedSprite attackingState;
    private AnimatedSprite attackingStateMulti;
    private AnimatedSprite standupState;
    
    /**
     * The last speed given to moveLeft or moveRight; walkLeft and walkRight multiply it by
     * elapsed.
     */
    private float moveSpeed;    
    /**
     * The parsed platform id of the latest grounded contact; it stays null until onContactChanged
     * first reports ground together with terrain data.
     */
    private Integer contactId;
    
    private com.badlogic.gdx.graphics.g2d.ParticleEffect hitEffect;
    
    private ReleaseListener hitListener;
    private ReleaseListener deathListener;
    private ReleaseListener attackListener;
    
    private StatValue enemiesStat;
    private StatValue partsStat;
    
    /**
     * The release listener of the current primary-weapon session. notifyWeaponCollect reports to
     * it, and clearListener drops it.
     */
    private CollectWeaponEventListener activeWeaponListener;
    private CollectWeaponEventListener weaponListener;
    private CollectEventListener collectListener;

    /**
     * The highest getSpeedFriction over activeContacts, recomputed on every contact change; it is
     * 0 while no contact is active.
     */
    private float incomingDamage = 0f;
    private boolean grounded = false;
    /**
     * The last onGround flag passed to onContactChanged; HitCheckCallback reads it through
     * isTouching.
     */
    private boolean touching = false;
    /**
     * When false, render hides the sprite, the hit effect and the weapons, but still updates
     * whether the body is active.
     */
    private boolean visible = true;
    private Random random = new Random();
    /**
     * The terrain currently touched. As a set, it does not count the same TerrainData object twice
     * when ground is reported again.
     */
    private Set<TerrainData> activeContacts = new HashSet<TerrainData>();

    private GameItemFactory itemFactory = new GameItemFactory();
    
    private Positions positionHelper = new Positions();
    
    private World world;
    /**
     * The physics box size; getWeaponPosition uses it to step from the body centre to the box
     * edges.
     */
    private Vector2 boxSize;
    private List<Sound> attackSounds;
    private Sound landSound;
    private List<Sound> hitSounds;
    private List<Sound> deathSounds;
    
    
    /**
     * Round-robin indices for playHitSound and playDeathSound. Both start at 0, so with two or
     * more clips the first one played is index 1.
     */
    private int hitSoundIndex; 
    private int deathSoundIndex;
    /**
     * Offsets passed to getDrawPosition. attackWithActive uses primaryWeaponOffset for whichever
     * weapon is active, including the default one.
     */
    private Vector2 primaryWeaponOffset;
    private Vector2 secondaryWeaponOffset;
    
    /**
     * An empty set gives 0. Since the fold starts at 0, negative speed frictions also come out as 0.
     */
    private float maxContactDamage(Set<TerrainData> contacts) {
        
        float max = 0f;
        for (TerrainData td: contacts) {
            max = Math.max(max, td.getSpeedFriction());
        }
        return max;
    }    

    /**
     * Maps a state to what it becomes on touching ground. A jump lands as standing or as walking
     * the same way, HIT resolves as its previous state would, and any other state stays. Example:
     * HIT with previous JUMP_LEFT recurses on JUMP_LEFT and gives WALK_LEFT.
     */
    private MainCharacterState stateAfterLanding(MainCharacterState currentCharacterState, MainCharacterState previousCharacterState) {
        switch (currentCharacterState) {    
            case JUMPING:
                currentCharacterState = MainCharacterState.STANDUP;
                break;
            case JUMP_LEFT:
                currentCharacterState = MainCharacterState.WALK_LEFT;
                break;
            case JUMP_RIGHT:
                currentCharacterState = MainCharacterState.WALK_RIGHT;
                break;
            case HIT:
                // The recursion passes null as the previous state, so HIT whose previous state is
                // also HIT throws here on the second call, as does HIT with no previous state at
                // all.
                if (previousCharacterState == null) {
                    throw new IllegalStateException("Can't get next state touching ground when previousCharacterState is null");
                } else {
                    currentCharacterState = stateAfterLanding(previousCharacterState, null);
                }
                break;
            default:
                break;
        }
        return currentCharacterState;
    }
    
    /**
     * initStates creates the sprite map that initAttackAnimations then adds attack sprites to.
     * setState and setPreviousState follow both calls, so the character starts as STANDUP, which
     * always has a sprite. Only spriteSize.x is handed to the superclass.
     */
    public MainCharacter(Body body, 
            final Vector2 spriteSize, 
            final Vector2 boxSize, 
            World world, 
            GameItemDef itemDef) {
        
        super(body, spriteSize.x, body.getPosition(), itemDef.getMovingAnimation());
        initStates(itemDef);
        initAttackAnimations(itemDef);
        setState(MainCharacterState.STANDUP);
        setPreviousState(MainCharacterState.STANDUP);
        
        this.world = world;
        this.boxSize = boxSize;
        this.attackSounds = itemDef.getAttackSounds();
        this.landSound = itemDef.getJumpingSound();
        this.hitSounds = itemDef.getHitSounds();
        this.deathSounds = itemDef.getDeadSounds();            
        
        this.primaryWeaponOffset = itemDef.getPrimaryWeaponOffset();
        this.secondaryWeaponOffset = itemDef.getSecondaryWeaponOffset();
    }

    /**
     * Builds a sprite drawn over the body. The regionOffset against the body animation goes in as
     * the size argument, and the result of computeOffset goes in as the offset. It is used only
     * for the still-with-weapon sprite.
     */
    private AnimatedSprite createBodyState(Animation<TextureRegion> activeAnim, Animation<TextureRegion> bodyAnim) {
        Vector2 alignment = positionHelper.regionOffset(getSize().x, bodyAnim, activeAnim);
        Vector2 offset = computeOffset(bodyAnim, activeAnim);                
        return createStateWithOffset(activeAnim, alignment, offset);
    }
    
    private AnimatedSprite createStateAt(Animation<TextureRegion> anim, Vector2 size) {
        return createStateWithCallbackAt(anim, size, null);
    }    
    
    private AnimatedSprite createStateWithOffset(Animation<TextureRegion> anim, Vector2 size, Vector2 offset) {
        return createStateWithCallback(anim, size, offset, null);
    }    
    
    /**
     * Each sprite receives its own NoOpAnimationListener; the variants without an Expirable pass
     * null for it.
     */
    private AnimatedSprite createStateWithCallback(Animation<TextureRegion> anim, Vector2 size, Vector2 offset, Expirable expirable) {
        AnimationCallback listener = createEmptyListener();
        return new AnimatedSprite(anim, size, offset, expirable, listener);
    }    
    
    private AnimatedSprite createStateWithCallbackAt(Animation<TextureRegion> anim, Vector2 size, Expirable expirable) {
        AnimationCallback listener = createEmptyListener();
        return new AnimatedSprite(anim, size, expirable, listener);
    }        

    /**
     * Wraps several animations in one CyclingAnimation with a shared size, expirable and listener;
     * it is used only for the left/right ATTACKING pair.
     */
    private AnimatedSprite createMultiState(List<Animation<TextureRegion>> anims, Vector2 size, Expirable expirable) {
        AnimationCallback listener = createEmptyListener();        
        return new CyclingAnimation(anims, size, expirable, listener);
    }
    
    /**
     * Drawn at the character position, only in HIT and only after setHitEffect has supplied an
     * effect.
     */
    private void renderHitEffect(com.badlogic.gdx.graphics.g2d.Batch spriteBatch) {
        // Only the first emitter is moved to the character position before drawing, and the effect
        // advances by Gdx.graphics' frame delta.
        if (state.equals(MainCharacterState.HIT)) {
            if (hitEffect != null) {
                hitEffect.getEmitters().first().
                        setPosition(getPosition().x, getPosition().y);
                hitEffect.draw(spriteBatch, Gdx.graphics.getDeltaTime());
            }
        }
    }    
    
    /**
     * Arms the primary weapon with the given listeners and resets it, makes it the active weapon,
     * and swaps the STANDUP and ATTACKING sprites to the weapon-holding ones. resetWeapon undoes
     * the activation and the sprite swap.
     */
    private void startWeaponAttack(CollectWeaponEventListener releaseListener, CollectWeaponEventListener collectListener) {
        primaryWeapon.setExpireListener(releaseListener);
        primaryWeapon.setCollectListener(collectListener);
        primaryWeapon.reset();
        notifyWeaponCollect();
        activeWeaponListener = releaseListener;
        activeWeapon = primaryWeapon;
        animations.put(MainCharacterState.STANDUP, standupWeaponState);
        animations.put(MainCharacterState.ATTACKING, attackingState);
    }
    
    /**
     * The back sprites are built exactly like the front ones and then set flipped; applyHit
     * registers them when isFacingAway is true.
     */
    private void initBackHitStates(SpritePair hitSet, Animation<TextureRegion> bodyAnim) {
        backHitState = createHitStateFrom(hitSet, bodyAnim);
        backHitState.setFlipped(true);
        
        backDeadState = createDeadStateFrom(hitSet, bodyAnim);
        backDeadState.setFlipped(true);        
    }
    
    /**
     * Each movement state gets its own sprite object, even where states share an animation.
     * standupState is kept in a field so that resetWeapon can put it back.
     */
    private void initStates(GameItemDef itemDef) {

        animations = new HashMap<MainCharacterState, AnimatedSprite>();
        animations.put(MainCharacterState.JUMPING, createStateFromAnimation(itemDef.getJumpingAnimation()));
        animations.put(MainCharacterState.WALK_LEFT, createStateFromAnimation(itemDef.getMovingAnimation()));
        animations.put(MainCharacterState.WALK_RIGHT, createStateFromAnimation(itemDef.getMovingAnimation()));
        animations.put(MainCharacterState.JUMP_LEFT, createStateFromAnimation(itemDef.getJumpingAnimation()));
        animations.put(MainCharacterState.JUMP_RIGHT, createStateFromAnimation(itemDef.getJumpingAnimation()));
        standupState = createStateFromAnimation(itemDef.getStillAnimation());
        animations.put(MainCharacterState.STANDUP, standupState);
        
        // When the still-weapon animation is missing, standupWeaponState stays null, and useWeapon
        // then does nothing.
        if (hasAnimation(itemDef.getStillWeaponAnimation())) {
            standupWeaponState = createBodyState(itemDef.getStillWeaponAnimation(), itemDef.getStillAnimation());
        }
        
        // Only the first pair of each list is used; an empty list makes List.get(0) throw
        // IndexOutOfBoundsException.
        SpritePair hitSet = itemDef.getHitAndDeadCompoundAnimations().get(0);
        SpritePair backHitSet = itemDef.getHitAndDeadBackCompoundAnimations().get(0);

        initHitStates(hitSet, itemDef.getStillAnimation());
        initBackHitStates(backHitSet, itemDef.getStillAnimation());
        
        // The front sprites are registered first; applyHit may switch to the back pair later.
        registerHitStates(hitState, deadState);
    }
    
    private void registerHitStates(AnimatedSprite hitState, AnimatedSprite deadState) {
        animations.put(MainCharacterState.HIT, hitState);
        animations.put(MainCharacterState.DEAD, deadState);
    }
    
    /**
     * Fires from getDrawPosition(weaponOffset), passing on the body's linear velocity and its
     * facing; the weapon must not be null.
     */
    private void fireWeapon(Weapon weapon, Vector2 weaponOffset) {
        weapon.getBulletDef().getSize();
        weapon.fire(getDrawPosition(weaponOffset), getItemBody().getLinearVelocity(), isMovingLeft());
    }
    
    /**
     * changeState must run before stopMovement. It stores the state being left in previousState,
     * and stopMovement checks that value to decide whether to zero the velocity.
     */
    private void applyState(boolean stopped, MainCharacterState nextState) {
        changeState(nextState);
        stopMovement(stopped);
        setItemMoved(false);
    }
    
    /**
     * A null or zero damage means the terrain applies no knockback.
     */
    private boolean hasKnockback(TerrainData terrain) {        
        return terrain.getDamage() != null && terrain.getDamage() != 0;
    }
    
    // Scales the alignment offset between both animations to this character's size.
    private Vector2 computeOffset(Animation<TextureRegion> offsetAnim, Animation<TextureRegion> regionAnim) {
        Vector2 offset = positionHelper.alignmentOffset(offsetAnim, regionAnim);
        float xRatio = positionHelper.scaleRatio(getSize().x,  offsetAnim.getKeyFrames()[0].getRegionWidth(), offset.x);
        float yRatio = positionHelper.scaleRatio(getSize().y, offsetAnim.getKeyFrames()[0].getRegionHeight(), offset.y);
        return new Vector2(xRatio, yRatio);
            
    }
    
    /**
     * The front HIT sprite uses the pair's primary animation with a HitCheckCallback; DEAD uses
     * the secondary animation.
     */
    private void initHitStates(SpritePair hitSet, Animation<TextureRegion> stillAnim) {
        hitState = createHitStateFrom(hitSet, stillAnim);
        deadState = createDeadStateFrom(hitSet, stillAnim);
    }
    
    /**
     * Every attack sprite is positioned with regionOffset relative to the hit animation. The plain
     * ATTACKING sprite exists only when both the left and right animations are present. The weapon
     * ATTACKING sprite is built here but registered only by startWeaponAttack. ATTACKING_UP fires
     * the secondary weapon; the others fire the active one.
     */
    private void initAttackAnimations(GameItemDef itemDef) {        
        Vector2 aimingPos = positionHelper.regionOffset(getWidth(), itemDef.getHitAnimation(), itemDef.getShootingAnimation());
        Expirable activeAttackCallback = new ActiveAttackCallback(this);
        Expirable secondaryAttackCallback = new SecondaryAttackCallback(this);
        createStateWithCallbackAt(itemDef.getShootingAnimation(), aimingPos, activeAttackCallback);
        if (isAnimationPresent(itemDef.getAttackingLeftAnimation()) && isAnimationPresent(itemDef.getAttackingRightAnimation())) {
            Vector2 atPos = positionHelper.regionOffset(getWidth(), itemDef.getHitAnimation(), itemDef.getAttackingLeftAnimation());
            AnimatedSprite as = createMultiState(Arrays.asList(itemDef.getAttackingLeftAnimation(), itemDef.getAttackingRightAnimation()),
                    atPos, activeAttackCallback);
            animations.put(MainCharacterState.ATTACKING, as);
            attackingStateMulti = as;
        }
        if (isAnimationPresent(itemDef.getAttackingWeaponAnimation())) {
            Vector2 atPos = positionHelper.regionOffset(getWidth(), itemDef.getHitAnimation(), itemDef.getAttackingWeaponAnimation());
            attackingState = createStateWithCallbackAt(itemDef.getAttackingWeaponAnimation(), atPos, activeAttackCallback);
        }
        if (isAnimationPresent(itemDef.getAttackingUpAnimation())) {
            Vector2 atPos = positionHelper.regionOffset(getWidth(), itemDef.getHitAnimation(), itemDef.getAttackingUpAnimation());
            AnimatedSprite as = createStateWithCallbackAt(itemDef.getAttackingUpAnimation(), atPos, secondaryAttackCallback);
            animations.put(MainCharacterState.ATTACKING_UP, as);
        }
        if (isAnimationPresent(itemDef.getAttackingDownAnimation())) {
            Vector2 atPos = positionHelper.regionOffset(getWidth(), itemDef.getHitAnimation(), itemDef.getAttackingDownAnimation());
            AnimatedSprite as = createStateWithCallbackAt(itemDef.getAttackingDownAnimation(), atPos, activeAttackCallback);
            animations.put(MainCharacterState.ATTACKING_DOWN, as);
        }        
    }    

    private boolean isAnimationPresent(Animation<TextureRegion> itemDefAnim) {
        return hasAnimation(itemDefAnim);
    }

    /**
     * A full-size sprite with no offset and no expire hook, used for the movement and standing
     * states.
     */
    private AnimatedSprite createStateFromAnimation(Animation<TextureRegion> itemDefAnim) {
        return createStateAt(itemDefAnim, getSize());
    }

    /**
     * Uses the same alignment and offset steps as createHitStateFrom, but on the pair's secondary
     * animation and with a null Expirable.
     */
    private AnimatedSprite createDeadStateFrom(SpritePair hitSet, Animation<TextureRegion> bodyAnim) {
        
        Animation<TextureRegion> deadAnim = hitSet.getSecondary();
        Vector2 deadAlignment = positionHelper.regionOffset(getSize().x, bodyAnim, deadAnim);
        Vector2 deadOffset = computeOffset(bodyAnim, deadAnim);
        return createStateWithOffset(deadAnim, deadAlignment, deadOffset);
        
    }

    /**
     * Moves the body by setTransform rather than by velocity and resets its angle to 0. Example:
     * with flip -1, moveSpeed 4, elapsed 0.5 and x 10, the new x is 8.
     */
    private void walkLeft(float elapsed) {
        
        movingLeft = true;
        float flip = 1f;
        if (isMovingLeft()) {
            flip = -1f;
        } 
        float dx = flip * moveSpeed * elapsed + getItemBody().getPosition().x;
        getItemBody().setTransform(dx, getItemBody().getPosition().y, 0f);
            
        setItemMoved(true);
    }

    /**
     * Applies the vector from positionHelper.bodyOffset as a linear impulse at the body's world
     * centre and wakes the body.
     */
    private void applyKnockback(Vector2 direction) {
        int movedOffset = 3;
        int collisionOffset = 4;
        
        Vector2 knockbackVector = positionHelper.bodyOffset(getItemBody(), movedOffset, collisionOffset, isMovingLeft(), direction);
        getItemBody().applyLinearImpulse(knockbackVector, getItemBody().getWorldCenter(), true);
    }
    
    /**
     * stopped is true when called from updateStateOnInput, which also zeroes the velocity when
     * leaving a walk or jump state. moveByState passes false each time it runs in STANDUP.
     */
    private void setStandUp(boolean stopped) {        
        applyState(stopped, MainCharacterState.STANDUP);
    }            
    
    /**
     * A contact x left of getWeaponPosition().x gives (-1,0); any other x, including an equal one,
     * gives (1,0). Example: weapon x 12 and contact x 10 give (-1,0).
     */
    private Vector2 getKnockbackDirection(Vector2 contactPoint) {
        
        Vector2 weaponPos = getWeaponPosition();
        boolean hitFromLeft = contactPoint.x < weaponPos.x;
        Vector2 direction = new Vector2(1f, 0f);
        if (hitFromLeft) {
            direction = new Vector2(-1f, 0f);
        }
        
        return direction;
    }

    
    
    /**
     * The HIT sprite comes from the pair's primary animation, aligned to the body animation, with
     * a HitCheckCallback as its expire hook.
     */
    private AnimatedSprite createHitStateFrom(SpritePair hitSet, Animation<TextureRegion> bodyAnim) {

        Animation<TextureRegion> hitAnim = hitSet.getPrimary();
        Vector2 hitAlignment = positionHelper.regionOffset(getSize().x, bodyAnim, hitAnim);
        Vector2 hitOffset = computeOffset(bodyAnim, hitAnim);
        return createStateWithCallback(hitAnim, hitAlignment, hitOffset, 
                createHitCallback());
    }
    
    
    
    private void walkRight(float elapsed) {
          
        movingLeft = false;
        float flip = 1f;
        if (isMovingLeft()) {
            flip = -1f;
        } 
        float dx = flip * moveSpeed * elapsed + getItemBody().getPosition().x;
        getItemBody().setTransform(dx, getItemBody().getPosition().y, 0f);
            
        setItemMoved(true);
    }
    
    /**
     * Used only for attacks, and ignored while dead or hit-stunned. setState leaves previousState
     * as it was, the target sprite restarts, and a random attack sound plays. nextState must have
     * a sprite in animations, or the reset runs on null.
     */
    private void enterState(MainCharacterState nextState) {
        if (!state.equals(MainCharacterState.DEAD)) {
            if (!isHitStunned()) {
                setState(nextState);
                animations.get(nextState).reset();
                playAttackSound();
            }
        }
    }

    /**
     * getItemBody().setLinearVelocity(0f, 0f) is called only for a stop request leaving a walk or jump state.
     */
    private void stopMovement(boolean stopped) {
        if (stopped) {
            if (previousState.equals(MainCharacterState.WALK_LEFT) || previousState.equals(MainCharacterState.WALK_RIGHT) || 
                    previousState.equals(MainCharacterState.JUMP_RIGHT) || previousState.equals(MainCharacterState.JUMP_LEFT)) {
                getItemBody().setLinearVelocity(0f, 0f);    
            }
        }
    }
    
    // True when the hit comes from the side the character is not moving towards.
    protected boolean isFacingAway(Vector2 contactPoint) {
        boolean facingLeft = true;
        
        boolean hitFromLeft = contactPoint.x < getWeaponPosition().x;
        // This condition is false exactly when hitFromLeft equals isMovingLeft(). Example: moving
        // left and hit from the left gives false; moving left and hit from the right gives true.
        if ((!hitFromLeft || isMovingLeft()) && (hitFromLeft || !isMovingLeft())) {
            facingLeft = false;
        }

        return facingLeft;
    }
    
    /**
     * Converts weaponOffset with positionHelper.scaleRatio, using the region size of
     * itemAnimation's first key frame and the character's width and height. It then offsets from
     * getWeaponPosition: x is added when facing right and subtracted when movingLeft, and y is
     * always subtracted.
     */
    Vector2 getDrawPosition(Vector2 weaponOffset) {

        com.badlogic.gdx.graphics.g2d.TextureRegion keyFrame = itemAnimation.getKeyFrames()[0];
        float frameHeight = weaponOffset.y;
        float frameWidth = weaponOffset.x;
        float negativeOffsetY = positionHelper.scaleRatio(getHeight(), keyFrame.getRegionHeight(), frameHeight);
        float negativeOffsetX = positionHelper.scaleRatio(getWidth(), keyFrame.getRegionWidth(), frameWidth);
        
        Vector2 initialEnd = getWeaponPosition();
        Vector2 drawPosition = new Vector2(initialEnd.x + negativeOffsetX, initialEnd.y - negativeOffsetY);    
                
        if (movingLeft) {             
            drawPosition = new Vector2(initialEnd.x - negativeOffsetX, initialEnd.y -  negativeOffsetY);                 
        }
        
        return drawPosition;        
    
    }
    
    private Expirable createHitCallback() {
        return new HitCheckCallback(this);
    }

    private AnimationCallback createEmptyListener() {
        return new NoOpAnimationListener(this);
    }

    /**
     * Called by SecondaryAttackCallback; it needs setSecondaryWeapon to have supplied a weapon.
     */
    final void attackWithSecondary() {
        fireWeapon(secondaryWeapon, secondaryWeaponOffset);
    }

    /**
     * Called by ActiveAttackCallback. It fires defaultWeapon, or primaryWeapon after useWeapon,
     * and uses primaryWeaponOffset in both cases.
     */
    final void attackWithActive() {
        fireWeapon(activeWeapon, primaryWeaponOffset);
    }
    
    /**
     * Picks a random clip each time. Skipped when MuteFlag is set or no clips are given.
     */
    private void playAttackSound() {
        if (!MuteFlag.getInstance().isMuted()) {
            if (attackSounds != null && !attackSounds.isEmpty()) {
                int i = random.nextInt(attackSounds.size());
                Sound sound = attackSounds.get(i);
                sound.play();
            } 
        }
    }

    private boolean hasActiveWeapon() {
        return activeWeapon != null;
    }

    private boolean hasSecondaryWeapon() {
        return secondaryWeapon != null;
    }
    
    private boolean hasPrimaryWeapon() {
        return primaryWeapon != null;
    }

    private boolean hasAnimation(Animation<TextureRegion> itemDefAnim) {
        return itemDefAnim != null;
    }
    
    /**
     * Every fixture shape is cast to PolygonShape, so a fixture of any other shape type makes the
     * cast throw ClassCastException.
     */
    private void printDebugFixtures() {
        System.out.println("_________________------ MAINCHARACTER LOCATION " + getItemBody().getPosition());
        System.out.println("_________________------ MAINCHARACTER FIXTURES " + hashCode() + " ------_________________");
        for (Fixture fixture: getItemBody().getFixtureList()) {
            System.out.println("_________________ fixture: " + fixture.hashCode() + " .categoryBits. " + fixture.getFilterData().categoryBits);
            System.out.println("_________________ fixture: " + fixture.hashCode() + "___ polygon vertices START ");
            PolygonShape shape = (PolygonShape) fixture.getShape();
            Vector2 v = new Vector2();
            for (int i = 0; i < shape.getVertexCount(); i++) {
                shape.getVertex(i, v);
                System.out.println("_________________ vertex : " + v);
            }   

            System.out.println("_________________ fixture: " + fixture.hashCode() + "___ polygon vertices END ");
        }
        System.out.println("_________________------ MAINCHARACTER FIXTURES ------_________________");        
    }

    /**
     * Round-robin that advances before playing, so with 3 clips the order is 1, 2, 0, 1. Skipped
     * when MuteFlag is set or no clips are given.
     */
    private void playHitSound() {
        if (!MuteFlag.getInstance().isMuted()) {
            if (hitSounds != null && !hitSounds.isEmpty()) {
                hitSoundIndex = (hitSoundIndex + 1) % hitSounds.size();
                Sound sound = hitSounds.get(hitSoundIndex);
                sound.play();        
            }
        }
    }

    /**
     * Hit-stun lasts while in HIT with a health bar whose getHealth().isAlive() is false. HitCheckCallback
     * repeats this test.
     */
    private boolean isHitStunned() {
        return state.equals(MainCharacterState.HIT) && (healthBar != null) && !healthBar.getHealth().isAlive();
    }

    /**
     * Reports primaryWeapon to activeWeaponListener; nothing happens while no listener is held.
     */
    private void notifyWeaponCollect() {
        if (activeWeaponListener != null) {
            activeWeaponListener.notifyCollectEvent(primaryWeapon);    
        }
    }

    private boolean isJumping() {
        return 
                state.equals(MainCharacterState.JUMP_LEFT) ||
                state.equals(MainCharacterState.JUMP_RIGHT) || 
                state.equals(MainCharacterState.JUMPING);
    }

    /**
     * Uses the same advance-then-play rotation as playHitSound, with its own index into
     * deathSounds.
     */
    private void playDeathSound() {
        if (!MuteFlag.getInstance().isMuted()) {
            if (deathSounds != null && !deathSounds.isEmpty()) {
                deathSoundIndex = (deathSoundIndex + 1) % deathSounds.size();
                Sound sound = deathSounds.get(deathSoundIndex);
                sound.play();
            }
        }
    }

    /**
     * Example: getItemBody().getPosition() at (10,5), boxSize (2,4), width 6 and height 8 give (12,7), or
     * (8,7) when reversed.
     */
    private Vector2 getWeaponPosition() {
        Vector2 start;
        Vector2 bodyPos;
        
        // Both branches share y: the body centre dropped to the bottom of the box, then raised by
        // half the sprite height. x starts at the left box edge plus half the width, or, when
        // reversed, at the right edge minus half the width.
        if (isReversed()) {
            bodyPos = new Vector2(getItemBody().getPosition().x + boxSize.x / 2f,
                    getItemBody().getPosition().y - boxSize.y / 2f + getHeight() / 2f);
            start = new Vector2(bodyPos.x - getWidth() / 2f, bodyPos.y);
        } else {
            bodyPos = new Vector2(getItemBody().getPosition().x - boxSize.x / 2f,
                    getItemBody().getPosition().y - boxSize.y / 2f + getHeight() / 2f);
            start = new Vector2(bodyPos.x + getWidth() / 2f, bodyPos.y);
        }
            
        return start;
    }

    public HealthBarActor getHealthBar() {
        return healthBar;
    }
    
    /**
     * Does nothing until setHealthBar supplies a bar.
     */
    public void changeHealth(float amount) {
        if (healthBar != null) {
            healthBar.getHealth().changeBy(amount);    
        }
    }
    
    public void setHitEffect(com.badlogic.gdx.graphics.g2d.ParticleEffect hitEffect) {
        this.hitEffect = hitEffect;
    }

    public void setCollectListener(CollectEventListener collectListener) {
        this.collectListener = collectListener;
    }
    
    /**
     * Needs a primary weapon from setTertiaryWeapon and both weapon sprites; otherwise the call is
     * ignored. The ReleaseListener from setAttackListener is released first. The given listener
     * then becomes the weapon's release listener, and weaponListener becomes its collect listener.
     */
    public void useWeapon(CollectWeaponEventListener attackListener) {
        if (hasPrimaryWeapon() && standupWeaponState != null && attackingState != null) {
            if (this.attackListener != null) {
                this.attackListener.release(this);
            }
            startWeaponAttack(attackListener, weaponListener);                    
        }
    }    
        
    /**
     * Forwards to the listener from setCollectListener; ignored while none is set.
     */
    public void notifyCollect(Collectable collectable) {                    
        if (collectListener != null) {
            collectListener.notifyCollectEvent(collectable);
        }
    }

    public void setHitListener(ReleaseListener hitListener) { 
        this.hitListener = hitListener;
    }

    public void setEnemiesStat(StatValue enemiesStat) {
        this.enemiesStat = enemiesStat;
    }

    public void setHealthBar(HealthBarActor healthBar) {
        this.healthBar = healthBar;
    }


    /**
     * UP and DOWN keep the current facing. LEFT and RIGHT call turnAround when isMovingLeft() does
     * not match the direction, under the same dead and hit-stun guard that enterState applies, so
     * a blocked attack does not turn either.
     */
    public void attackInDirection(AttackDirection direction) {
                
        switch (direction) {
            case UP:
                enterState(MainCharacterState.ATTACKING_UP);
                break;
            case DOWN:
                enterState(MainCharacterState.ATTACKING_DOWN);
                break;
            case LEFT: 
                if (!state.equals(MainCharacterState.DEAD) && !isHitStunned() && !isMovingLeft()) {
                    turnAround();
                }
                enterState(MainCharacterState.ATTACKING);
                break;
            case RIGHT:
                if (!state.equals(MainCharacterState.DEAD) && !isHitStunned() && isMovingLeft()) {
                    turnAround();
                }
                enterState(MainCharacterState.ATTACKING);
                break;
            default:
                break;
        }
    }



    protected void changeState(MainCharacterState newCharacterState) {
        setPreviousState(state);
        setState(newCharacterState);
    }

    /**
     * Also makes it the active weapon, so attacks fire it until useWeapon switches to the primary
     * weapon.
     */
    public void setDefaultWeapon(Weapon defaultWeapon) {
        this.defaultWeapon = defaultWeapon;
        this.activeWeapon = defaultWeapon;
    }
    
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    
    /**
     * Passes -10 as statEffect, which applyHit hands to changeHealth.
     */
    public void applyHitFromDirection(boolean onHitGround, Vector2 hitDir) {
        applyHit(onHitGround, hitDir, -10, false);
    }
    
    /**
     * While already hit and no longer stunned only the stat effect is applied, otherwise a full hit.
     */
    public void applyHitWithForce(boolean onHitGround, Vector2 hitDir, float statEffect) {       
      if (onHitGround) {
          // A stunned character in HIT matches neither branch and takes nothing. In DEAD the call
          // reaches applyHit, which ignores it.
          if (state.equals(MainCharacterState.HIT) && (getHealthBar() == null || getHealthBar().getHealth().isAlive())) {
              changeHealth(statEffect);
          } else if (!state.equals(MainCharacterState.HIT)) {
              applyHit(onHitGround, hitDir, statEffect, false);                
          }
      }
    }       
    /**
     * Knocks the character back and enters the hit state unless it is already hit or dead.
     */
    public void applyHit(boolean onHitGround, Vector2 hitDir, float statEffect, boolean ignoreDirectionWhenDead) {       
        if (onHitGround) {
            if (!state.equals(MainCharacterState.HIT) && !state.equals(MainCharacterState.DEAD)) {
                applyKnockback(getKnockbackDirection(hitDir)); 
                // The back sprites must be registered before the HIT entry is reset below, so that
                // the reset restarts the sprite that will actually be drawn.
                if (isFacingAway(hitDir)) {
                    registerHitStates(backHitState, backDeadState);                    
                }
                animations.get(MainCharacterState.HIT).reset();
                // changeState records the pre-hit state, which stateAfterLanding resumes when the
                // character lands alive.
                changeState(MainCharacterState.HIT);
                changeHealth(statEffect);
                playHitSound();
                                
                if (hitEffect != null) {                             
                    if (!hitEffect.isComplete()) {
                        hitEffect.reset();
                        hitEffect.start();
                    }
                }
                if (hitListener != null) {
                    hitListener.release(this);
                }
            }
        }
    }    
    
    /**
     * A ground report with terrain adds that terrain, recomputes incomingDamage, and then resolves
     * in order: a landing from a jump, recovery or death from HIT, and terrain knockback. Leaving
     * ground removes the terrain and recomputes. Example: leaving one of two platforms leaves
     * incomingDamage at the other's getSpeedFriction.
     */
    public void onContactChanged(boolean onGround, TerrainData td) {                
        
        if (onGround && td != null) {
            // getPlatformId must hold a decimal integer; otherwise Integer.parseInt throws
            // NumberFormatException before the contact is recorded.
            contactId = Integer.parseInt(td.getPlatformId());            
            activeContacts.add(td);
            incomingDamage = maxContactDamage(activeContacts);                        
            incomingDamage = Math.max(incomingDamage, td.getSpeedFriction());
                        
            // A jump state is resolved first, and its result is never HIT, so the HIT branch below
            // runs only for a character that was already hit.
            if (isJumping()) {
                changeState(stateAfterLanding(state, previousState));
            } 

            // Landing while hit recovers if there is no health bar or healthBar.getHealth().isAlive() is true;
            // otherwise the landing kills the character.
            if (state == MainCharacterState.HIT) {
                if (healthBar == null || healthBar.getHealth().isAlive()) {                
                    changeState(stateAfterLanding(state, previousState));                    
                } else {
                    die();      
                }
            } 
            
            // On knockback terrain the damage is the stat effect and (1,0) stands in for the
            // contact point. A dead character is skipped.
            if (!isDead() && hasKnockback(td)) {
                // After a recovery above, the state is no longer HIT, so knockback terrain hits
                // again during the same landing.
                applyHit(true, new Vector2(1f, 0f), td.getDamage(), false);                 
            }            
                    
        } else if (!onGround && td != null) {
            activeContacts.remove(td);    
            incomingDamage = maxContactDamage(activeContacts);                        
        }
        
        touching = onGround;        
    }    
    
    /**
     * Uses whichever ATTACKING sprite is currently registered, plain or weapon, depending on
     * useWeapon and resetWeapon.
     */
    public void attack() {
        enterState(MainCharacterState.ATTACKING);
    }
    
    /**
     * Walk and jump states move the body sideways. STANDUP reruns setStandUp(false), which stores
     * STANDUP as previousState each time and clears the moved flag. The weapons update in every
     * state.
     */
    public void moveByState(float elapsed) {
        
        switch (state) {
            case WALK_LEFT: 
                walkLeft(elapsed);
                break;
            case WALK_RIGHT:            
                walkRight(elapsed);
                break;
            case STANDUP:                
                setStandUp(false);
                break;
            case JUMP_LEFT:
                walkLeft(elapsed);
                break;         
            case JUMP_RIGHT:
                walkRight(elapsed);
                break;         
            default:
                break;
        }
        
        if (hasActiveWeapon()) {
            activeWeapon.update(elapsed);
        }
        if (hasSecondaryWeapon()) {
            secondaryWeapon.update(elapsed);
        }
    }

    public void setWeaponListener(CollectWeaponEventListener weaponListener) {
        this.weaponListener = weaponListener;
    }

    public void setDeathListener(ReleaseListener deathListener) {
        this.deathListener = deathListener;
    }

    public void setPartsStat(StatValue partsStat) {
        this.partsStat = partsStat;
    }
    
    protected void setState(MainCharacterState state) {
        this.state = state;
    }

    public void setSecondaryWeapon(Weapon weapon) {
        this.secondaryWeapon = weapon;
    }

    /**
     * With leftDirection true this stops WALK_LEFT to STANDUP and JUMP_LEFT to JUMPING; with false
     * it does the same for the right-hand states. The JUMP and HIT cases also set previousState to
     * STANDUP.
     */
    public void updateStateOnInput(boolean leftDirection) {
        
        boolean pressedWalkToStand = leftDirection && state == MainCharacterState.WALK_LEFT;
        boolean releasedWalkToStand = !leftDirection && state == MainCharacterState.WALK_RIGHT;
        if (pressedWalkToStand || releasedWalkToStand) {
            setStandUp(true);
        }

        boolean pressedJumpToStand = leftDirection && state == MainCharacterState.JUMP_LEFT;
        boolean releasedJumpToStand = !leftDirection && state == MainCharacterState.JUMP_RIGHT;
        if (pressedJumpToStand || releasedJumpToStand) {
            applyState(true, MainCharacterState.JUMPING);
            previousState = MainCharacterState.STANDUP;
        }
            
        boolean releasedHitToStandLeft = leftDirection && state == MainCharacterState.HIT && (previousState == MainCharacterState.WALK_LEFT || previousState == MainCharacterState.JUMP_LEFT);
        boolean pressedHitToStandRight = !leftDirection && state == MainCharacterState.HIT && (previousState == MainCharacterState.WALK_RIGHT || previousState == MainCharacterState.JUMP_RIGHT);
        // Example: in HIT after WALK_LEFT, leftDirection true sets previousState to STANDUP, so
        // landing alive gives STANDUP instead of WALK_LEFT.
        if (releasedHitToStandLeft || pressedHitToStandRight) {
            previousState = MainCharacterState.STANDUP;
        }
    }
    
    public void onEnemyInReachChanged(boolean inReach, Vector2 contactPoint) {
    }    
    
    /**
     * Needs both activeWeapon and secondaryWeapon; if either is null, the call throws
     * NullPointerException.
     */
    public void debugWeapons() {
        activeWeapon.dumpWeapon("PRIMARY WEAPON");        
        secondaryWeapon.dumpWeapon("SECONDARY WEAPON");
        printDebugFixtures();
    }
    
    public void setAttackListener(ReleaseListener attackListener) {
        this.attackListener = attackListener;
    }

    protected void setPreviousState(MainCharacterState state) {
        this.previousState = state;
    }

    /**
     * Stores the weapon as primaryWeapon, the weapon that useWeapon activates.
     */
    public void setTertiaryWeapon(Weapon weapon) {
        this.primaryWeapon = weapon;
    }

    public void onEnemyContactChanged(boolean touching, Vector2 normal) {
    }

    /**
     * Returns to defaultWeapon, drops the session listener and restores the plain STANDUP and
     * ATTACKING sprites. primaryWeapon itself stays set and is still rendered.
     */
    public void resetWeapon() {
        this.activeWeapon = defaultWeapon;
        clearListener();
        animations.put(MainCharacterState.STANDUP, standupState);
        animations.put(MainCharacterState.ATTACKING, attackingStateMulti);
    }
    
    @Override
    public void dispose() {
        if (hitEffect != null) {
            hitEffect.dispose();
        }
    }

    protected void clearListener() {
        if (activeWeaponListener != null) {
            activeWeaponListener = null;
        }
    }

    /**
     * Adds 1 to partsStat; ignored until setPartsStat supplies one.
     */
    public void countShipPart() {
        if (partsStat != null) {
            partsStat.addValue(1f);
        }
    }
    
    public void onAnimationEnd() {
    }

    /**
     * Offers a push of 70 on X unless |vel.x| plus |70 / getMass()| exceeds maxSpeed; reaching maxSpeed
     * exactly still pushes. Example: vel.x 3 and getMass() 10 with maxSpeed 12 give (70,0); with
     * maxSpeed 9 they give (0,0).
     */
    @Override
    Vector2 getForce(float maxSpeed) {
        
        Vector2 vel = getItemBody().getLinearVelocity();
        Vector2 up = new Vector2(70f, 0f);                    
        // A zero mass makes the ratio Infinity, so for any finite maxSpeed the push is (0,0).
        float ratio = 70f / getItemBody().getMass(); 
        float computedVelocity = Math.abs(vel.x) + Math.abs(ratio);

        if (computedVelocity > maxSpeed) {
            up = new Vector2(0f, 0f);
        }                    
        return up;
    }

    public Integer getContactId() {
        return contactId;
    }
    
    public boolean isTouching() {
        return touching; 
    }
    
    /**
     * changeState keeps the state before death in previousState. render passes isEnabled() to
     * getItemBody().setActive, which is where the disabled flag reaches the body.
     */
    public void die() {
        changeState(MainCharacterState.DEAD);
        setEnabled(false);
        playDeathSound();
        if (deathListener != null) {
            deathListener.release(this);
        }
    }

    public boolean isDead() {
        return state == MainCharacterState.DEAD;
    }

    
    /**
     * speed is stored as moveSpeed for walkLeft. Mid-jump only the direction changes, through
     * setState, so previousState stays. On ground, changeState records the state that was left.
     */
    @Override
    public void moveLeft(float speed) {
        // determine if walking or jumping
        if (!state.equals(MainCharacterState.DEAD) && !isHitStunned()) {            
            if (isJumping()) {     
                setState(MainCharacterState.JUMP_LEFT);
            } else {
                changeState(MainCharacterState.WALK_LEFT);                
            }
            this.moveSpeed = speed;
        }        
    }

    /**
     * Mirrors moveLeft for JUMP_RIGHT and WALK_RIGHT, storing speed for walkRight.
     */
    @Override
    public void moveRight(float speed) {
        if (!state.equals(MainCharacterState.DEAD) && !isHitStunned()) {
            if (isJumping()) {             
                setState(MainCharacterState.JUMP_RIGHT);
            } else {
                changeState(MainCharacterState.WALK_RIGHT);                
            }
            this.moveSpeed = speed;
        }        
    }
    
    @Override
    public void preRenderEnabled() {
    }    
    
    /**
     * Weapons draw after the character, in the order default, secondary, primary. With visible
     * false only drawing is skipped; getItemBody().setActive(isEnabled()) still runs.
     */
    @Override
    public void render(com.badlogic.gdx.graphics.g2d.Batch batch) {
        
        getItemBody().setActive(isEnabled());
        if (isEnabled()) {
            preRenderEnabled();            
        }
        if (visible) {
            // The state's sprite is drawn at getWeaponPosition(), and the hit effect is drawn
            // after it, so the effect appears on top.
            animations.get(state).draw(batch, getWeaponPosition(), isReversed(), isMovingLeft());
            renderHitEffect(batch);                
            
            if (defaultWeapon != null) {
                defaultWeapon.render(batch);
            }
            if (hasSecondaryWeapon()) {
                secondaryWeapon.render(batch);
            }
            if (primaryWeapon != null) {
                primaryWeapon.render(batch);
            }
        }
        
    }

}
