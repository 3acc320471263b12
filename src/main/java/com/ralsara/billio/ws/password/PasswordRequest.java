/*
 * Body with a single field, which Gson writes under the key "Mail", the field's name as written.
 */
package com.ralsara.billio.ws.password;

import java.io.Serializable;

public class PasswordRequest implements Serializable {

    private String Mail;

    public String getMail() {
        return Mail;
    }

    public void setMail(String mail) {
        Mail = mail;
    }
}
