/*
 * Holds one allergy's id and text details, with hand-written Java serialization and a Gson JSON
 * form. writeObject writes a version long, then the fields in a fixed order, and readObject reads
 * them back in exactly that order, discarding the version. The constructor starts every string
 * empty because writeUTF throws on null.
 */
package com.garmerex.rca.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class Allergy implements Serializable {

    /**
     * Also written as the first value of each serialized allergy.
     */
    private static final long serialVersionUID = -1378918997128235L;

    /**
     * id of allergy
     */
    private long id;

    /**
     * name of allergy e.g. dust
     */
    private String name;

    /**
     * symptoms of allergy
     */
    private String symptoms;

    /**
     * treatment for allergy
     */
    private String treatment;

    /**
     * other notes about allergy
     */
    private String notes;

    public Allergy() {
        id = 0;
        name = "";
        symptoms = "";
        treatment = "";
        notes = "";
    }

    /**
     * Any change to this order must be mirrored in readObject, or fields are read into the wrong
     * slots.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {

        // write the object
        oos.writeLong(serialVersionUID);
        oos.writeLong(id);
        oos.writeUTF(name);
        oos.writeUTF(symptoms);
        oos.writeUTF(treatment);
        oos.writeUTF(notes);
    }

    private void readObject(ObjectInputStream ois)
            throws ClassNotFoundException, IOException {

        // version marker, not checked
        ois.readLong();
        id = ois.readLong();
        name = ois.readUTF();
        symptoms = ois.readUTF();
        treatment = ois.readUTF();
        notes = ois.readUTF();
    }

    /**
     * Builds a flat object whose keys are id, name, symptoms, treatment and notes.
     */
    public JsonElement toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("id", getId());
        object.addProperty("name", getName());
        object.addProperty("symptoms", getSymptoms());
        object.addProperty("treatment", getTreatment());
        object.addProperty("notes", getNotes());
        return object;
    }
}
