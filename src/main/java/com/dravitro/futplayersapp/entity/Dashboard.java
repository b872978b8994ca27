/*
 * Holds six lists of Match and Pichanga objects for a dashboard view: map entries, upcoming items
 * and history, each kept separately for matches and for pichangas. The constructor starts every
 * list empty. The getters hand out the stored list itself, and the setters replace the stored
 * reference with no copying or null check.
 */
package com.dravitro.futplayersapp.entity;

import com.dravitro.futplayersapp.legacy.Entity;

import java.util.ArrayList;
import java.util.List;

public class Dashboard extends Entity {
    /**
     * Every list field is set to an empty ArrayList in the constructor, so it is non-null unless a
     * setter later stores null.
     */
    private List<Match> colHistoryMatchs;
    private List<Pichanga> colHistoryPichangas;
    private List<Match> colMathInMap;
    private List<Match> colNextMatchs;
    private List<Pichanga> colNextPichangas;
    private List<Pichanga> colPichangaInMap;

    public List<Match> getColHistoryMatchs() {
        // This returns the live list, so a caller that adds to it changes this Dashboard's
        // contents.
        return this.colHistoryMatchs;
    }

    public List<Pichanga> getColHistoryPichangas() {
        return this.colHistoryPichangas;
    }

    public List<Match> getColMathInMap() {
        return this.colMathInMap;
    }

    public List<Match> getColNextMatchs() {
        return this.colNextMatchs;
    }

    public List<Pichanga> getColNextPichangas() {
        return this.colNextPichangas;
    }

    public List<Pichanga> getColPichangaInMap() {
        return this.colPichangaInMap;
    }

    public void setColHistoryMatchs(List<Match> colHistoryMatchs) {
        // This stores the caller's list reference as is; later changes to that list show through
        // this object, and passing null replaces the empty default.
        this.colHistoryMatchs = colHistoryMatchs;
    }

    public void setColHistoryPichangas(List<Pichanga> colHistoryPichangas) {
        this.colHistoryPichangas = colHistoryPichangas;
    }

    public void setColMathInMap(List<Match> colMathInMap) {
        this.colMathInMap = colMathInMap;
    }

    public void setColNextMatchs(List<Match> colNextMatchs) {
        this.colNextMatchs = colNextMatchs;
    }

    public void setColNextPichangas(List<Pichanga> colNextPichangas) {
        this.colNextPichangas = colNextPichangas;
    }

    public void setColPichangaInMap(List<Pichanga> colPichangaInMap) {
        this.colPichangaInMap = colPichangaInMap;
    }

    /**
     * All six lists start empty so that a freshly built Dashboard can be iterated without null
     * checks. The raw ArrayList type compiles here because of unchecked assignment to the typed
     * fields.
     */
    public Dashboard() {
        ArrayList arrayList = new ArrayList();
        this.colMathInMap = arrayList;
        this.colNextMatchs = new ArrayList();
        this.colHistoryMatchs = new ArrayList();
        this.colPichangaInMap = new ArrayList();
        this.colNextPichangas = new ArrayList();
        this.colHistoryPichangas = new ArrayList();
    }
}
