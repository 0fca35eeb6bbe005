/*
 * Holds the three texts of one hint row; CustomDtAdapter reads them through the getters, and the
 * public fields can still be changed directly.
 */
package com.gmail.ttea.studio.fr;

public class CustomDtHint {

    public String letter;
    public String dtComponent;
    public String example;

    public CustomDtHint(String letter, String dtComponent, String example) {
        this.letter = letter;
        this.dtComponent = dtComponent;
        this.example = example;
    }

    public String getDtComponent() {
        return dtComponent;
    }

    public String getExample() {
        return example;
    }

    public String getLetter() {
        return letter;
    }
}
