/*
 * One outgoing navigation link read from JSON: target node id, vertical and horizontal speed, and
 * link type. read walks the object's properties and keeps only the four known names with plain
 * values; write produces nothing.
 */
package com.syranix.tiledgame;

public class NavLink implements com.badlogic.gdx.utils.Json.Serializable {

    private String targetId;
    private float verticalSpeed;
    private float horizontalSpeed;
    private LinkType linkType;

    public String getTargetId() {
        return targetId;
    }
    @Override
    public void read(com.badlogic.gdx.utils.Json json, com.badlogic.gdx.utils.JsonValue jsonValue) {

        for (com.badlogic.gdx.utils.JsonValue prop : jsonValue.iterator()) {

            if (prop.name.equals("target_id") && prop.isValue()) {
                targetId = prop.asString();
            }

            if (prop.name.equals("vertical_speed") && prop.isValue()) {
                verticalSpeed = prop.asFloat();
            }

            if (prop.name.equals("horizontal_speed") && prop.isValue()) {
                horizontalSpeed = prop.asFloat();
            }

            if (prop.name.equals("link_type") && prop.isValue()) {
                // The string is upper-cased first, so "jump" maps to JUMP. A name outside WALK,
                // JUMP and FALL makes valueOf throw IllegalArgumentException, and a missing key
                // leaves linkType null.
                linkType = LinkType.valueOf(prop.asString().toUpperCase());
            }

        }
    }

    @Override
    public void write(com.badlogic.gdx.utils.Json json) {
    }

    public LinkType getLinkType() {
        return linkType;
    }
}
