/*
 * The type DocumentAccess decodes into: the BaseResponse base plus a list of DocumentOld entities,
 * readable through the public Items field or its accessors.
 */
package com.ralsara.billio.ws.document;

import com.ralsara.billio.entity.DocumentOld;
import com.selnovia.api.BaseResponse;

import java.util.List;

public class DocumentResponse extends BaseResponse {

    public List<DocumentOld> Items;

    public DocumentResponse() {

    }

    public List<DocumentOld> getItems() {
        return Items;
    }

    public void setItems(List<DocumentOld> items) {
        Items = items;
    }
}
