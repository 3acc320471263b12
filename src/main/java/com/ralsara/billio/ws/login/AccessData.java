package com.ralsara.billio.ws.login;

import java.io.Serializable;

/**
 * The credentials kept under ACCESS_DATA after a login or a registration.
 */
public class AccessData implements Serializable {

    private String usuario;
    private String password;

    public AccessData(String usuario, String password) {
        this.usuario = usuario;
        this.password = password;
    }

    public String getUsuario() {
        return usuario;
    }
}
