package com.syranix.tiledgame;

import com.badlogic.gdx.d.a;
import com.badlogic.gdx.f.a.c;
import com.badlogic.gdx.f.a.d;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.b;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Iterator;

/**
 * Turns map layer objects into static Box2D bodies, dividing pixel coordinates by pixelsPerMeter.
 * For example, 64 px at 32 pixels per meter gives 2.
 */
public class MapBodyManager {

    private World world;
    private com.badlogic.gdx.utils.a_2<Body> bodies;
    private com.badlogic.gdx.utils.av<String, com.badlogic.gdx.physics.box2d.h> materials;
    private com.badlogic.gdx.utils.av<String, MaterialDef> materialDefs;
    private float pixelsPerMeter;
    private com.badlogic.gdx.utils.ak log;

    private GameItemFactory platformHandler;
    /**
     * This is static, so each new manager replaces the default seen by every instance.
     */
    public static MaterialDef defaultMaterial;

    public MapBodyManager(World world, float pixelsPerMeter,
                          a materialsFile, int logLevel) {
        bodies = new com.badlogic.gdx.utils.a_2<Body>();
        materials = new com.badlogic.gdx.utils.av<String, com.badlogic.gdx.physics.box2d.h>();
        materialDefs = new com.badlogic.gdx.utils.av<String, MaterialDef>();
        log = new com.badlogic.gdx.utils.ak("MapBodyManager", logLevel);
        log.b("initialising");
        this.world = world;
        this.pixelsPerMeter = pixelsPerMeter;
        platformHandler = new GameItemFactory();
        // The default is friction 1, density 1 and everything else 0. The per-material defaults in
        // loadMaterials use the same numbers.
        defaultMaterial = new MaterialDef();
        defaultMaterial.setFriction(1f);
        defaultMaterial.setDensity(1f);
        defaultMaterial.setRestitution(0f);
        defaultMaterial.setDamage(0f);
        defaultMaterial.setSpeedFriction(0f);

        // create materials
        if (materialsFile != null) {
            loadMaterials(materialsFile);
        }
    }

    private Shape createCircleShape(com.badlogic.gdx.f.a.a ellipse){
        b ellipseLocal = ellipse.c();
        CircleShape shape=new CircleShape();
        shape.a(ellipseLocal.c/pixelsPerMeter);
        shape.a(new Vector2(ellipseLocal.a / pixelsPerMeter, ellipseLocal.b
                / pixelsPerMeter));

        return shape;
    }

    private Shape createPolygonShape(c polygon){

        PolygonShape shape=new PolygonShape();
        // The flat coordinate array keeps its layout, and each value is only scaled.
        float[] vertices = polygon.c().a();

        float[] worldVertices=new float[vertices.length];

        for (int i = 0; i < vertices.length; ++i)
        {
            worldVertices[i]=vertices[i]/pixelsPerMeter ;
        }

        shape.a(worldVertices);

        return shape;
    }

    private Shape createChainShape(d polyline){
        float[] vertices=polyline.c().a();
        // Values are read as x,y pairs. With an odd length, the last value is dropped.
        Vector2[] worldVertices=new Vector2[vertices.length / 2];

        for (int i = 0; i < vertices.length / 2; ++i) {
            worldVertices[i] = new Vector2();
            worldVertices[i].x = vertices[i * 2] / pixelsPerMeter;
            worldVertices[i].y = vertices[i * 2 + 1] / pixelsPerMeter;
        }

        ChainShape shape=new ChainShape();
        shape.a(worldVertices);
        return shape;
    }

    private Shape createRectangleShape(com.badlogic.gdx.f.a.e rectangle){

        com.badlogic.gdx.math.al rect=rectangle.c();

        PolygonShape shape=new PolygonShape();

        // Centre is (e/2 + c)/ppm and half extent is e/2/ppm. For example, e=64, c=100 and ppm=32
        // give 4.125 and 1.
        Vector2 size=new Vector2(
                (rect.e * 0.5f + rect.c) / pixelsPerMeter,
                (rect.f * 0.5f + rect.d) / pixelsPerMeter);

        shape.a(rect.e * 0.5f / pixelsPerMeter, rect.f * 0.5f
                / pixelsPerMeter, size, 0);

        return shape;
    }

    private void loadMaterials(a materialsFile) {
        log.b("adding default material");
        // The default entry is registered before the file is read, so it is present even if
        // reading throws partway.
        com.badlogic.gdx.physics.box2d.h def = new com.badlogic.gdx.physics.box2d.h();
        def.d = defaultMaterial.getDensity();
        def.b = defaultMaterial.getFriction();
        def.c = defaultMaterial.getRestitution();
        def.f.a=4;

        materials.a("default", def);
        materialDefs.a("default", defaultMaterial);

        log.b("loading materials file");
        com.badlogic.gdx.utils.aa reader=null;
        try{
            reader=new com.badlogic.gdx.utils.aa();

            com.badlogic.gdx.utils.ad it=reader.a(materialsFile).u();

            while(it.hasNext()){
                com.badlogic.gdx.utils.ab el=it.a();
                if (!el.b("name")){
                    log.c("material without name");
                    continue;
                }
                String name=el.e("name");
                com.badlogic.gdx.physics.box2d.h bodyMat = new com.badlogic.gdx.physics.box2d.h();
                // The fixture def and the MaterialDef read the same keys with the same defaults,
                // so both must change together.
                bodyMat.d = el.a("density", 1f);
                bodyMat.b = el.a("friction", 1f);
                bodyMat.c = el.a("restitution", 0f);
                bodyMat.f.a=4;
                boolean isBlocker = el.a("blocker", false);
                // For blocker materials, the 4 is replaced by 8192.
                if(isBlocker){
                    bodyMat.f.a=8192;
                }

                MaterialDef matDef = new MaterialDef();
                matDef.setFriction(el.a("friction", 1f));
                matDef.setDensity(el.a("density", 1f));
                matDef.setRestitution(el.a("restitution", 0f));
                matDef.setDamage(el.a("damage", 0f));
                matDef.setSpeedFriction(el.a("speedFriction", 0f));
                matDef.setBlocker(isBlocker);

                materialDefs.a(name, matDef);
                materials.a(name, bodyMat);
                log.b("adding material " + name);
            }

        }catch (Exception e){
            log.c("error loading " + materialsFile.g() + " " + e.getMessage());
        }
    }

    /**
     * Every tracked body is passed to world.a before the list is emptied, so clear() can be called
     * repeatedly.
     */
    public void clear() {
        //remove any previous bodies
        Iterator<Body> bi = bodies.iterator();
        while (bi.hasNext()) {
            Body b = bi.next();
            world.a(b);
        }
        bodies.d();

    }

    public void createBodies(com.badlogic.gdx.f.d map) {
        createBodiesFromLayer(map,"physics");
    }

    public void createBodiesFromLayer(com.badlogic.gdx.f.d map,String layerName) {
        com.badlogic.gdx.f.e layer=map.a().a(layerName);
        // If the layer is missing, nothing is created and nothing is thrown.
        if (layer == null){
            log.c("layer " + layerName + " does not exist");
            return;
        }
        layer.c();
        Iterator<com.badlogic.gdx.f.g> mobi = (Iterator<com.badlogic.gdx.f.g>)layer.c().iterator();
        while (mobi.hasNext()) {
            com.badlogic.gdx.f.g mo = mobi.next();
            if (mo instanceof com.badlogic.gdx.f.a.f) {
                continue;
            }
            //default body type
            com.badlogic.gdx.physics.box2d.a bd = new com.badlogic.gdx.physics.box2d.a();
            bd.a = com.badlogic.gdx.physics.box2d.b.StaticBody;

            //shape needs to be deleted after fixture is created
            Shape shape=null;
            if (mo instanceof com.badlogic.gdx.f.a.e){
                shape = createRectangleShape((com.badlogic.gdx.f.a.e) mo);
            }else if (mo instanceof c){
                shape = createPolygonShape((c) mo);
            }else if (mo instanceof d){
                shape = createChainShape((d) mo);
            }else if (mo instanceof com.badlogic.gdx.f.a.a){
                shape = createCircleShape((com.badlogic.gdx.f.a.a) mo);
            }else{
                //unsupported shape
                log.c("non suported shape "+mo);
                // Unsupported objects are skipped here, so shape is never null further down.
                continue;
            }
            //get material, use default if material doesn't exists
            com.badlogic.gdx.f.i moProperties = mo.b();
            String material = moProperties.a("material", "default",
                    String.class);
            // The def is shared by every object with this material. Setting its shape here is
            // undone after the fixture is made.
            com.badlogic.gdx.physics.box2d.h fixtureDef = materials.a(material);
            if (fixtureDef == null) {
                log.c("material does not exist " + material + " using default");
                fixtureDef = materials.a("default");
            }
            String platformId = moProperties.a("platform_id",
                    "none", String.class);
            TerrainData terrainData = new TerrainData();
            terrainData.setPlatformId(platformId);
            // This falls back to defaultMaterial as well, so the terrain data matches the default
            // fixture def used above.
            terrainData.setTerrainMaterialDef(materialDefs.b(material, defaultMaterial));

            log.b("Body: " + mo.a()
                    + ", material: " + material + ", platform_id: " + platformId);

            fixtureDef.a = shape;

            Body body = world.a(bd);
            Fixture fixture = body.a(fixtureDef);
            fixture.a(terrainData);
            this.platformHandler.attachFixtureData(fixture, terrainData.getTerrainMaterialDef().isBlocker());
            bodies.a(body);

            // The shared def is cleared before the shape is disposed, so no disposed shape is left
            // in it for the next object.
            fixtureDef.a = null;
            shape.b();

        }
    }


}
