/*
 * Value pairing a platform id with the material definition for that platform, with damage and
 * speed friction read through from the material; equals and hashCode use both fields.
 */
package com.syranix.tiledgame;

/*
 * Pairs a platform id with the terrain material definition of that platform.
 */
public class TerrainData {

	private String platformId;
	private MaterialDef terrainMaterialDef;

	public String getPlatformId() {
		return this.platformId;
	}

	public void setTerrainMaterialDef(MaterialDef theTerrainMaterialDef) {
		this.terrainMaterialDef = theTerrainMaterialDef;
	}

	public void setPlatformId(String thePlatformId) {
		this.platformId = thePlatformId;
	}

	public Float getDamage() {
		// Throws NullPointerException if no material has been set.
		return terrainMaterialDef.getDamage();
	}

	public Float getSpeedFriction() {
		return terrainMaterialDef.getSpeedFriction();
	}

	public MaterialDef getTerrainMaterialDef() {
		return terrainMaterialDef;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		TerrainData that = (TerrainData) o;

		// Both fields must be non-null here, or the comparison throws; hashCode has the same
		// requirement.
		return platformId.equals(that.platformId)
				&& terrainMaterialDef.equals(that.terrainMaterialDef);

	}

	@Override
	public int hashCode() {
		int result;
		// Both fields feed the hash, so set them before putting the object in a hashed collection
		// and do not change them while it is there.
		result = platformId.hashCode();
		result = 31 * result + terrainMaterialDef.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "TerrainData{" +
			"platformId='" + platformId + '\'' +
			", terrainMaterialDef=" + terrainMaterialDef +
			'}';
	}

}
