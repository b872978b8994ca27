package com.eldabex.reflectionpersistence;

import java.util.HashMap;

public class MapperEntityBuilder {
	private HashMap<String, MapEntity> hmMapEntity;

	public MapperEntityBuilder() {
		this.hmMapEntity = new HashMap<String, MapEntity>();
	}

	public void setEntity(Entity entity) {		
		String tableName = getTableName(entity);
		// A later entity of the same class replaces the earlier map.
		hmMapEntity.put(tableName, new MapEntity(tableName, entity));
	}

	// Table name is "<last package segment>_<class name>" in lower case
	private String getTableName(Entity entity) {
		// Example: com.eldabex.model.User gives "model_user"; a class with no package has one part
		// and fails here.
		String[] parts = entity.getClass().getName().split("\\.");
		return new StringBuilder(parts[parts.length - 2]).append("_")
				.append(parts[parts.length - 1]).toString().toLowerCase();
	}

	public HashMap<String, MapEntity> build() {		
		return hmMapEntity;
	}
}
