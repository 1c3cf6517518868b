/*
 * States of the machine; tests expect Error after a coin jam.
 */
package types;

public enum MachineState {
    Off, Operational, Error
}
