/*
 * Aggregates one child's id, name, birth date, image reference and lists of medications, contacts
 * and allergies. Serialization writes a version long, then the fields in order; the lists go
 * through writeObject, so each element uses its own custom writeObject. toJson builds arrays by
 * calling toJson on every list element and nests them under one object. isAlarmEnabled scans the
 * medications for any with an alarm set.
 */
package com.garmerex.rca.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class ChildRecord implements Serializable {

    private static final long serialVersionUID = -7947728510545675717L;

    private int id;
    private String name;
    private long dateOfBirth;
    @Deprecated
    private File image;
    private String imageURI;
    /**
     * The lists are public, and the getters return these same instances, so changes through either
     * path alter the record.
     */
    public ArrayList<Medication> medications;
    public ArrayList<EmergencyContact> contacts;
    public ArrayList<Allergy> allergies;

    public ChildRecord() {
        this.id = 0;
        this.name = "";
        // Starts at -1; toJson turns it into 0, because integer division -1 / 1000 truncates
        // toward zero.
        this.dateOfBirth = -1;
        this.imageURI = "";
        this.image = new File("");
        this.medications = new ArrayList<>();
        this.contacts = new ArrayList<>();
        this.allergies = new ArrayList<>();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(long dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getImageURI() {
        return imageURI;
    }

    public void setImageURI(String imageURI) {
        this.imageURI = imageURI;
    }

    @Deprecated
    public File getImage() {
        return image;
    }

    @Deprecated
    public void setImage(File image) {
        this.image = image;
    }

    public ArrayList<Medication> getMedications() {
        return medications;
    }

    public ArrayList<EmergencyContact> getContacts() {
        return contacts;
    }

    public ArrayList<Allergy> getAllergies() {
        return allergies;
    }

    /**
     * Returns at the first medication with an alarm on; an empty list gives false.
     */
    public boolean isAlarmEnabled() {
        for (Medication medication : medications) {
            if (medication.isAlarmEnabled()) return true;
        }
        return false;
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {

        // write the object
        oos.writeLong(serialVersionUID);
        oos.writeInt(id);
        oos.writeUTF(name);
        oos.writeLong(dateOfBirth);
        // The File is written as a whole object, while the other fields use primitive writes.
        oos.writeObject(image);
        oos.writeUTF(imageURI);
        oos.writeObject(medications);
        oos.writeObject(contacts);
        oos.writeObject(allergies);
    }

    /**
     * Reads in the exact order writeObject wrote; the list casts are unchecked, so element types
     * are only checked when elements are used.
     */
    private void readObject(ObjectInputStream ois)
            throws ClassNotFoundException, IOException {

        // version marker, not checked
        ois.readLong();
        id = ois.readInt();
        name = ois.readUTF();
        dateOfBirth = ois.readLong();
        image = (File) ois.readObject();
        imageURI = ois.readUTF();
        medications = (ArrayList) ois.readObject();
        contacts = (ArrayList) ois.readObject();
        // Allergies come last, so if reading them throws for any reason, the record still loads
        // with an empty list instead of failing.
        try {
            allergies = (ArrayList) ois.readObject();
        } catch (Exception e) {
            allergies = new ArrayList<>();
            e.printStackTrace();
        }
    }

    public JsonElement toJson() {

        JsonArray allergies = new JsonArray();
        
        for(Allergy allergy : getAllergies()) {
            allergies.add(allergy.toJson());
        }

        JsonArray medications = new JsonArray();

        for (Medication medication : getMedications()) {
            medications.add(medication.toJson());
        }

        JsonArray contacts = new JsonArray();

        for (EmergencyContact contact : getContacts()) {
            contacts.add(contact.toJson());
        }

        JsonObject object = new JsonObject();
        object.addProperty("ID", getId());
        // Divides milliseconds by 1000 to get seconds, e.g. 86400000 becomes 86400.
        object.addProperty("dob", getDateOfBirth() / 1000);
        object.addProperty("name", getName());
        object.addProperty("imageURI", getImageURI());
        // The medications array goes under the singular key medication.
        object.add("medication",medications);
        object.add("allergies",allergies);
        object.add("contacts",contacts);

        return object;
    }
}
