/*
 * Both fields are private with getters only, so subclasses add no state and differ only in the
 * reply that names them. id is 0 and name is null when a key is missing.
 */
package com.example.dell.zfqy.Bean;

/**
 * An id and a name, as the backend lists a person (an approver, someone a record is copied to,
 * a task's executor) or a choice of a picker (a city, a branch, a department, a position, a seal
 * or file type, a reminder time). Each reply keeps its own nested type for these, an empty
 * subclass of this one; Gson fills the inherited fields.
 */
public class NamedItem {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
