/*
 * Steps of the payment flow: selecting, showing a QR code, and success.
 */
package app.task;

public enum PaymentStep {
    SELECT,
    QR,
    SUCCESS;

    PaymentStep() {
    }
}
