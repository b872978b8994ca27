package com.dravitro.futplayersapp.entity;

import com.dravitro.futplayersapp.legacy.Entity;

/**
 * A picture sent to the server: the id is the owner's, tipo says whose ("player" or "team"), name
 * is the file name and image the Base64 text of the picture.
 */
public class UploadImage extends Entity {
    private String name;
    private String image;
    private String tipo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
