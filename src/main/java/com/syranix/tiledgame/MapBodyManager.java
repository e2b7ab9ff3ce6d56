/*
 * Turns the shapes on a tiled map's object layer into static Box2D bodies, each with one fixture
 * whose material comes from a JSON file read at construction. The constructor sets the shared
 * default material and then fills two maps keyed by material name: Box2D fixture templates and
 * MaterialDef records. createBodiesFromLayer converts each object's map geometry into metres by
 * dividing by pixelsPerMeter, picks the named material or falls back to default, and records each
 * body so clear() can destroy them. Each fixture carries TerrainData with the platform id and
 * material and is then passed to GameItemFactory.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Iterator;

public class MapBodyManager {

    private World world;
    /**
     * Every body created from a layer, kept so clear() can destroy them in the world.
     */
    private com.badlogic.gdx.utils.Array<Body> bodies;
    /**
     * Fixture templates by material name; one instance is shared by every object of that material,
     * with its shape swapped in and out for each fixture.
     */
    private com.badlogic.gdx.utils.ObjectMap<String, com.badlogic.gdx.physics.box2d.FixtureDef> materials;
    /**
     * Game-side material settings under the same names as materials, including damage, speed
     * friction and the blocker flag.
     */
    private com.badlogic.gdx.utils.ObjectMap<String, MaterialDef> materialDefs;
    /**
     * Map units per metre; every map coordinate and length is divided by this.
     */
    private float pixelsPerMeter;
    private com.badlogic.gdx.utils.Logger log;

    private GameItemFactory gameItemFactory;
    /**
     * Static and replaced by each new manager, so all instances and outside readers share the most
     * recently built default.
     */
    public static MaterialDef defaultMaterial;

    public MapBodyManager(World world, float pixelsPerMeter,
                          FileHandle materialsFile, int logLevel) {
        bodies = new com.badlogic.gdx.utils.Array<Body>();
        materials = new com.badlogic.gdx.utils.ObjectMap<String, com.badlogic.gdx.physics.box2d.FixtureDef>();
        materialDefs = new com.badlogic.gdx.utils.ObjectMap<String, MaterialDef>();
        log = new com.badlogic.gdx.utils.Logger("MapBodyManager", logLevel);
        log.info("initialising");
        this.world = world;
        this.pixelsPerMeter = pixelsPerMeter;
        gameItemFactory = new GameItemFactory();
        defaultMaterial = new MaterialDef();
        defaultMaterial.setFriction(1f);
        defaultMaterial.setDensity(1f);
        defaultMaterial.setRestitution(0f);
        defaultMaterial.setDamage(0f);
        defaultMaterial.setSpeedFriction(0f);

        // create materials
        loadMaterials(materialsFile);
    }

    private Shape createCircleShape(com.badlogic.gdx.maps.objects.CircleMapObject circleObject){
        Circle circle = circleObject.getCircle();
        CircleShape shape=new CircleShape();
        // Radius and centre are both scaled to metres; the centre becomes the shape's local
        // position because every body is created at the origin.
        shape.setRadius(circle.radius/pixelsPerMeter);
        shape.setPosition(new Vector2(circle.x / pixelsPerMeter, circle.y
                / pixelsPerMeter));

        return shape;
    }

    private Shape createPolygonShape(PolygonMapObject polygon){

        PolygonShape shape=new PolygonShape();
        // Transformed vertices already include the object's position, rotation and scale, so the
        // body itself needs no placement.
        float[] vertices = polygon.getPolygon().getTransformedVertices();

        float[] worldVertices=new float[vertices.length];

        for (int i = 0; i < vertices.length; ++i)
        {
            // Flat x,y values are each divided by pixelsPerMeter; for example (64, 32) at 32
            // becomes (2, 1).
            worldVertices[i]=vertices[i]/pixelsPerMeter ;
        }

        shape.set(worldVertices);

        return shape;
    }

    private Shape createChainShape(PolylineMapObject polyline){
        float[] vertices=polyline.getPolyline().getTransformedVertices();
        // Pairs the flat coordinate array into points; an odd trailing value would be dropped by
        // the integer division.
        Vector2[] worldVertices=new Vector2[vertices.length / 2];

        for (int i = 0; i < vertices.length / 2; ++i) {
            worldVertices[i] = new Vector2();
            worldVertices[i].x = vertices[i * 2] / pixelsPerMeter;
            worldVertices[i].y = vertices[i * 2 + 1] / pixelsPerMeter;
        }

        ChainShape shape=new ChainShape();
        // createChain builds an open chain, so the first and last points are not joined.
        shape.createChain(worldVertices);
        return shape;
    }

    private Shape createRectangleShape(com.badlogic.gdx.maps.objects.RectangleMapObject rectangle){

        com.badlogic.gdx.math.Rectangle rect=rectangle.getRectangle();

        PolygonShape shape=new PolygonShape();

        // Centre is (width/2 + x)/ppm and half extent is width/2/ppm. For example, width=64, x=100
        // and ppm=32 give 4.125 and 1.
        Vector2 center=new Vector2(
                (rect.width * 0.5f + rect.x) / pixelsPerMeter,
                (rect.height * 0.5f + rect.y) / pixelsPerMeter);

        // setAsBox takes half extents and centres the box on center with zero rotation, so the
        // rectangle's map position lives in the shape.
        shape.setAsBox(rect.width * 0.5f / pixelsPerMeter, rect.height * 0.5f
                / pixelsPerMeter, center, 0);

        return shape;
    }

    private void loadMaterials(FileHandle materialsFile) {
        log.info("adding default material");
        // The default entry is registered before the file is read, so it is present even if
        // reading throws partway or there is no file.
        com.badlogic.gdx.physics.box2d.FixtureDef def = new com.badlogic.gdx.physics.box2d.FixtureDef();
        def.density = defaultMaterial.getDensity();
        def.friction = defaultMaterial.getFriction();
        def.restitution = defaultMaterial.getRestitution();
        // Default fixtures use collision category 4, the same category as non-blocker materials
        // read from the file.
        def.filter.categoryBits=4;

        materials.put("default", def);
        materialDefs.put("default", defaultMaterial);
        // With no file, only the default material exists.
        if (materialsFile == null) {
            return;
        }

        log.info("loading materials file");
        com.badlogic.gdx.utils.JsonReader reader=null;
        try{
            reader=new com.badlogic.gdx.utils.JsonReader();

            // Iterates the children of the top-level JSON value, each expected to describe one
            // material.
            com.badlogic.gdx.utils.JsonValue.JsonIterator it=reader.parse(materialsFile).iterator();

            while(it.hasNext()){
                com.badlogic.gdx.utils.JsonValue el=it.next();
                // Entries without a name are logged and skipped; a later entry with a repeated
                // name replaces the earlier one in both maps, and an entry named default replaces
                // the built-in default entry.
                if (!el.has("name")){
                    log.error("material without name");
                    continue;
                }
                String name=el.getString("name");
                com.badlogic.gdx.physics.box2d.FixtureDef bodyMat = new com.badlogic.gdx.physics.box2d.FixtureDef();
                // Missing keys fall back to density 1, friction 1 and restitution 0, the same
                // values as the default material.
                bodyMat.density = el.getFloat("density", 1f);
                bodyMat.friction = el.getFloat("friction", 1f);
                bodyMat.restitution = el.getFloat("restitution", 0f);
                bodyMat.filter.categoryBits=4;
                // A blocker material gets category 8192 instead of 4, and the same flag is stored
                // in its MaterialDef.
                boolean isBlocker = el.getBoolean("blocker", false);
                if(isBlocker){
                    bodyMat.filter.categoryBits=8192;
                }

                MaterialDef matDef = new MaterialDef();
                // The MaterialDef reads the same keys with the same fallbacks, so both maps agree
                // on friction, density and restitution.
                matDef.setFriction(el.getFloat("friction", 1f));
                matDef.setDensity(el.getFloat("density", 1f));
                matDef.setRestitution(el.getFloat("restitution", 0f));
                matDef.setDamage(el.getFloat("damage", 0f));
                matDef.setSpeedFriction(el.getFloat("speedFriction", 0f));
                matDef.setBlocker(isBlocker);

                materialDefs.put(name, matDef);
                materials.put(name, bodyMat);
                log.info("adding material " + name);
            }

        }catch (Exception e){
            log.error("error loading " + materialsFile.name() + " " + e.getMessage());
        }
    }

    /**
     * Every tracked body is passed to world.destroyBody before the list is emptied, so clear() can be called
     * repeatedly.
     */
    public void clear() {
        //remove any previous bodies
        Iterator<Body> bi = bodies.iterator();
        while (bi.hasNext()) {
            Body b = bi.next();
            world.destroyBody(b);
        }
        bodies.clear();

    }

    public void createBodies(com.badlogic.gdx.maps.Map map) {
        // Bodies come only from the layer named physics.
        createBodiesFromLayer(map,"physics");
    }

    public void createBodiesFromLayer(com.badlogic.gdx.maps.Map map,String layerName) {
        com.badlogic.gdx.maps.MapLayer layer=map.getLayers().get(layerName);
        // A missing layer is logged and no bodies are created.
        if (layer == null){
            log.error("layer " + layerName + " does not exist");
            return;
        }
        layer.getObjects();
        Iterator<com.badlogic.gdx.maps.MapObject> mobi = layer.getObjects().iterator();
        while (mobi.hasNext()) {
            com.badlogic.gdx.maps.MapObject mo = mobi.next();
            // Texture objects are skipped without a log entry.
            if (mo instanceof com.badlogic.gdx.maps.objects.TextureMapObject) {
                continue;
            }
            //default body type
            com.badlogic.gdx.physics.box2d.BodyDef bd = new com.badlogic.gdx.physics.box2d.BodyDef();
            // Every body is static and stays at the world origin; all placement is carried in the
            // shape coordinates.
            bd.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody;

            //shape needs to be deleted after fixture is created
            Shape shape=null;
            if (mo instanceof com.badlogic.gdx.maps.objects.RectangleMapObject){
                shape = createRectangleShape((com.badlogic.gdx.maps.objects.RectangleMapObject) mo);
            }else if (mo instanceof PolygonMapObject){
                shape = createPolygonShape((PolygonMapObject) mo);
            }else if (mo instanceof PolylineMapObject){
                shape = createChainShape((PolylineMapObject) mo);
            }else if (mo instanceof com.badlogic.gdx.maps.objects.CircleMapObject){
                shape = createCircleShape((com.badlogic.gdx.maps.objects.CircleMapObject) mo);
            }else{
                //unsupported shape
                log.error("non suported shape "+mo);
                continue;
            }
            //get material, use default if material doesn't exists
            com.badlogic.gdx.maps.MapProperties moProperties = mo.getProperties();
            // Objects without a material property use default.
            String material = moProperties.get("material", "default",
                    String.class);
            com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = materials.get(material);
            // An unknown name falls back to the default fixture template, and materialDefs.get
            // below falls back to defaultMaterial for the same name, so both sides use defaults
            // together.
            if (fixtureDef == null) {
                log.error("material does not exist " + material + " using default");
                fixtureDef = materials.get("default");
            }
            // Objects without platform_id get the string none.
            String platformId = moProperties.get("platform_id",
                    "none", String.class);
            TerrainData terrainData = new TerrainData();
            terrainData.setPlatformId(platformId);
            terrainData.setTerrainMaterialDef(materialDefs.get(material, defaultMaterial));

            log.info("Body: " + mo.getName()
                    + ", material: " + material + ", platform_id: " + platformId);

            // The shared template holds this object's shape only for the createFixture call, which
            // copies the shape into the new fixture.
            fixtureDef.shape = shape;

            Body body = world.createBody(bd);
            Fixture fixture = body.createFixture(fixtureDef);
            fixture.setUserData(terrainData);
            // Passes the blocker flag of the resolved material, so an unknown material name gives
            // the default material's flag.
            this.gameItemFactory.attachFixtureData(fixture, terrainData.getTerrainMaterialDef().isBlocker());
            bodies.add(body);

            // Because createFixture has already copied the shape, the template is cleared for the
            // next object and the native shape is disposed here; without dispose each object would
            // keep its native shape memory.
            fixtureDef.shape = null;
            shape.dispose();

        }
    }


}
