package com.syranix.tiledgame;

public class NavLink implements com.badlogic.gdx.utils.y {

    private String targetId;
    private float verticalSpeed;
    private float horizontalSpeed;
    private LinkType linkType;

    public String getTargetId() {
        return targetId;
    }
    /**
     * Properties not named here are ignored, and a missing one leaves its field null or 0.
     */
    @Override
    public void a(com.badlogic.gdx.utils.v json, com.badlogic.gdx.utils.ab jsonValue) {

        for (com.badlogic.gdx.utils.ab prop : jsonValue.u()) {

            if (prop.a.equals("target_id") && prop.s()) {
                targetId = prop.a();
            }

            if (prop.a.equals("vertical_speed") && prop.s()) {
                verticalSpeed = prop.b();
            }

            if (prop.a.equals("horizontal_speed") && prop.s()) {
                horizontalSpeed = prop.b();
            }

            if (prop.a.equals("link_type") && prop.s()) {
                // Matches case-insensitively, so "walk" gives WALK; any other name throws
                // IllegalArgumentException.
                linkType = LinkType.valueOf(prop.a().toUpperCase());
            }

        }
    }

    public LinkType getLinkType() {
        return linkType;
    }
}
