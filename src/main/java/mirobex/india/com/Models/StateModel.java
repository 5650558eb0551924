/*
 * Built either through the constructor or by Gson; the constructor leaves the district list unset.
 */
package mirobex.india.com.Models;

import java.util.ArrayList;

/**
 * A state with its districts (distict_all).
 */
public class StateModel {

    private String state_id;
    private String state_name;
    private String country_id;
    /**
     * Public and null until Gson fills it or a caller assigns it, so check it before iterating.
     */
    public ArrayList<DistrictModel> distict_all;

    public StateModel(String state_id, String state_name, String country_id) {
        this.state_id = state_id;
        this.state_name = state_name;
        this.country_id = country_id;
    }

    public String getState_name() {
        return state_name;
    }
}
