/*
 * Holds the state of a trip request form in one object that is shared through a lazily created
 * static instance. Callers fill in personal details, trip rows, a primary purpose with its project
 * ids, other purposes, companions and agenda text, and record which sections are done through five
 * saved flags. getInstance returns the shared object and creates it on first use. setTripData
 * swaps or clears it. The class only stores values; it runs no checks, and no field depends on
 * another.
 */
package com.drarovo.cyberengine.utilities;

import com.drarovo.cyberengine.models.GoingWithDo;
import com.drarovo.cyberengine.models.MyTripData;
import com.drarovo.cyberengine.models.PurposeDo;

import java.util.ArrayList;

public class TripData {
    /**
     * Shared instance. It stays null until getInstance or setTripData assigns it, and every caller
     * of getInstance gets this same object afterwards.
     */
    private static TripData tripData;

    /**
     * These five flags start false. The class sets them only through their setters and never reads
     * them to block or clear the detail fields.
     */
    private boolean isMyDetailsSaved;
    private boolean isTripDetailsSaved;
    private boolean isPurposeOfTripSaved;
    private boolean isGoingWithSaved;
    private boolean isAgendaDetailsSaved;

    private String adharNumber;
    private String name;
    private String dob;
    private String age;
    private String contactNumber;
    /**
     * Starts as an empty list, not null, so callers can add rows without a null check. After
     * setMyTripData(null), though, the getter returns null.
     */
    private ArrayList<MyTripData> myTripData = new ArrayList<>();

    private String requaestedUserType;

    private String primaryPurposeId;
    private String primaryPurpose;

    private String primaryPurposeProjectId;
    private String primarPurposeProject;

    private String primaryPurposeProjectManagerId;

    private ArrayList<PurposeDo> otherPurposeDos = new ArrayList<>();

    private ArrayList<GoingWithDo> goingWithDos = new ArrayList<>();

    private String tourType;
    private String agendaOfTrip;
    private String remarkOfTrip;
    private String launchScreenAsPerNeed;

    private String launchFrom;

    /**
     * Creates the instance only when none exists. The first call builds a blank object, and later
     * calls return that same object with whatever values earlier screens stored.
     */
    public static TripData getInstance() {
        if (tripData == null) {
            tripData = new TripData();
        }
        return tripData;
    }

    /**
     * Unlike getInstance, this never creates an object. It returns null before the first
     * getInstance call or after setTripData(null).
     */
    public static TripData getTripData() {
        return tripData;
    }

    /**
     * Replaces the shared instance for every later caller. Passing null discards all stored
     * values, so the next getInstance call starts again from a blank object with false flags and
     * empty lists.
     */
    public static void setTripData(TripData tripData) {
        TripData.tripData = tripData;
    }

    public boolean isMyDetailsSaved() {
        return isMyDetailsSaved;
    }

    public void setMyDetailsSaved(boolean myDetailsSaved) {
        isMyDetailsSaved = myDetailsSaved;
    }

    public boolean isTripDetailsSaved() {
        return isTripDetailsSaved;
    }

    public void setTripDetailsSaved(boolean tripDetailsSaved) {
        isTripDetailsSaved = tripDetailsSaved;
    }

    public boolean isPurposeOfTripSaved() {
        return isPurposeOfTripSaved;
    }

    public void setPurposeOfTripSaved(boolean purposeOfTripSaved) {
        isPurposeOfTripSaved = purposeOfTripSaved;
    }

    public boolean isGoingWithSaved() {
        return isGoingWithSaved;
    }

    public void setGoingWithSaved(boolean goingWithSaved) {
        isGoingWithSaved = goingWithSaved;
    }

    public boolean isAgendaDetailsSaved() {
        return isAgendaDetailsSaved;
    }

    public void setAgendaDetailsSaved(boolean agendaDetailsSaved) {
        isAgendaDetailsSaved = agendaDetailsSaved;
    }

    public String getAdharNumber() {
        return adharNumber;
    }

    public void setAdharNumber(String adharNumber) {
        this.adharNumber = adharNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing rows through the result
     * changes the shared state that every other caller sees.
     */
    public ArrayList<MyTripData> getMyTripData() {
        return myTripData;
    }

    /**
     * Keeps the caller's list object as given. Later changes the caller makes to that list show up
     * here too.
     */
    public void setMyTripData(ArrayList<MyTripData> myTripData) {
        this.myTripData = myTripData;
    }

    public String getRequaestedUserType() {
        return requaestedUserType;
    }

    public void setRequaestedUserType(String requaestedUserType) {
        this.requaestedUserType = requaestedUserType;
    }

    public String getPrimaryPurposeId() {
        return primaryPurposeId;
    }

    public void setPrimaryPurposeId(String primaryPurposeId) {
        this.primaryPurposeId = primaryPurposeId;
    }

    public String getPrimaryPurpose() {
        return primaryPurpose;
    }

    public void setPrimaryPurpose(String primaryPurpose) {
        this.primaryPurpose = primaryPurpose;
    }

    public String getPrimaryPurposeProjectId() {
        return primaryPurposeProjectId;
    }

    public void setPrimaryPurposeProjectId(String primaryPurposeProjectId) {
        this.primaryPurposeProjectId = primaryPurposeProjectId;
    }

    public String getPrimarPurposeProject() {
        return primarPurposeProject;
    }

    public void setPrimarPurposeProject(String primarPurposeProject) {
        this.primarPurposeProject = primarPurposeProject;
    }

    public String getPrimaryPurposeProjectManagerId() {
        return primaryPurposeProjectManagerId;
    }

    public void setPrimaryPurposeProjectManagerId(String primaryPurposeProjectManagerId) {
        this.primaryPurposeProjectManagerId = primaryPurposeProjectManagerId;
    }

    /**
     * This getter and getGoingWithDos below also return their live lists. Both lists start empty
     * but can be set to null through their setters.
     */
    public ArrayList<PurposeDo> getOtherPurposeDos() {
        return otherPurposeDos;
    }

    public void setOtherPurposeDos(ArrayList<PurposeDo> otherPurposeDos) {
        this.otherPurposeDos = otherPurposeDos;
    }

    public ArrayList<GoingWithDo> getGoingWithDos() {
        return goingWithDos;
    }

    public void setGoingWithDos(ArrayList<GoingWithDo> goingWithDos) {
        this.goingWithDos = goingWithDos;
    }

    public String getTourType() {
        return tourType;
    }

    public void setTourType(String tourType) {
        this.tourType = tourType;
    }

    public String getAgendaOfTrip() {
        return agendaOfTrip;
    }

    public void setAgendaOfTrip(String agendaOfTrip) {
        this.agendaOfTrip = agendaOfTrip;
    }

    public String getRemarkOfTrip() {
        return remarkOfTrip;
    }

    public void setRemarkOfTrip(String remarkOfTrip) {
        this.remarkOfTrip = remarkOfTrip;
    }

    public String getLaunchScreenAsPerNeed() {
        return launchScreenAsPerNeed;
    }

    public void setLaunchScreenAsPerNeed(String launchScreenAsPerNeed) {
        this.launchScreenAsPerNeed = launchScreenAsPerNeed;
    }

    public String getLaunchFrom() {
        return launchFrom;
    }

    public void setLaunchFrom(String launchFrom) {
        this.launchFrom = launchFrom;
    }
}
