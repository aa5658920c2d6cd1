/*
 * Holds one contact's details and a list of phone numbers, with hand-written serialization and a
 * JSON form. The numbers list has no setter, so callers change it only through the list returned
 * by its getter. writeObject writes a version long, then the fields in a fixed order that
 * readObject mirrors. A null contact type is written as EMERGENCY, so reading back never yields
 * null.
 */
package com.garmerex.rca.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Stores details about an emergency contact
 */
@Getter
@Setter
@ToString
public class EmergencyContact implements Serializable {

    /**
     * Written as the first value of the stream and skipped on read.
     */
    private static final long serialVersionUID = -8135679704465524330L;

    /**
     * id of contact details
     */
    private String contactId;

    /**
     * name of contact
     */
    private String name;

    /**
     * email address for the contact
     */
    private String email;

    /**
     * address of contact
     */
    private String address;

    /**
     * the type of contact
     */
    private ContactType contactType;

    /**
     * arraylist of contact numbers
     */
    @Setter(AccessLevel.NONE)
    private ArrayList<String> contactNumbers;

    /**
     * contactType is left null here; writeObject stores EMERGENCY in its place.
     */
    public EmergencyContact() {
        contactId = "";
        name = "";
        email = "";
        address = "";
        contactNumbers = new ArrayList<>();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {

        // write the object
        oos.writeLong(serialVersionUID);
        oos.writeUTF(contactId);
        oos.writeUTF(name);
        oos.writeUTF(email);
        oos.writeUTF(address);
        // For example, a contact created and saved without setting a type is read back as
        // EMERGENCY.
        if (contactType != null) {
            oos.writeUTF(contactType.name());
        } else {
            oos.writeUTF(ContactType.EMERGENCY.name());
        }

        oos.writeObject(contactNumbers);
    }

    private void readObject(ObjectInputStream ois)
            throws ClassNotFoundException, IOException {

        // version marker, not checked
        ois.readLong();
        contactId = ois.readUTF();
        name = ois.readUTF();
        email = ois.readUTF();
        address = ois.readUTF();
        // valueOf throws IllegalArgumentException if the stored name matches no constant.
        contactType = ContactType.valueOf(ois.readUTF());
        // Unchecked cast; the element types are not verified here.
        contactNumbers = (ArrayList) ois.readObject();
    }

    /**
     * contactId and contactType are not included in the JSON.
     */
    public JsonElement toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("address", getAddress());
        object.addProperty("name", getName());
        object.addProperty("email", getEmail());

        // Only the first number is exported, and the number key is left out entirely when the list
        // is empty.
        if (getContactNumbers().size() > 0) {
            object.addProperty("number", getContactNumbers().get(0));
        }

        return object;
    }
}
