/*
 * Serializable holder for one integer Id, written and read through its setter and getter.
 */
package com.ralsara.billio.ws.favorites;

import java.io.Serializable;

public class FavoriteRequest implements Serializable{

    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
