// Stand-in for the OoOAlertDialog library, which no registry here serves.
package br.com.joinersa.oooalertdialog;

public enum Animation {
    POP
}
