// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): the outcome of an
// adapter's network initialization.
package com.monetization.ads.mediation.base.initialize;

/**
 * Two outcomes only: the one shared Success instance, or a Failure with its code and description;
 * the private constructor lets only these nested classes extend it.
 */
public abstract class MediatedAdapterInitializationResult {
    private MediatedAdapterInitializationResult() {
    }

    public static final class Success extends MediatedAdapterInitializationResult {
        public static final Success INSTANCE = new Success();

        private Success() {
        }

        @Override
        public String toString() {
            return "Success";
        }
    }

    public static final class Failure extends MediatedAdapterInitializationResult {
        private final int code;
        private final String description;

        public Failure(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        @Override
        public String toString() {
            return "Failure(code=" + code + ", description=" + description + ")";
        }
    }
}
