package com.welmelio.guudjob.userinterface.common.presenter;

import app.presenter.PresenterEvents;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Process-wide registry of presenters by key; held only in memory, so it is empty after process
 * death. Not synchronized: getInstance and the map are meant for a single thread.
 */
public class PresenterManager {

    private static PresenterManager instance;

    private final Map<String, PresenterEvents> presenters = new HashMap<>();
    /**
     * Seeded with the current time so keys differ between process runs.
     */
    private final Random random = new Random(System.currentTimeMillis());

    private PresenterManager() {
    }

    private String generateKey() {
        // Key is "<millis>-<random int>", for example "1700000000000--42"; a negative int yields a
        // double dash. Two registrations in the same millisecond differ only by the random part.
        return String.format(Locale.getDefault(), "%d-%d",
                System.currentTimeMillis(),
                random.nextInt());
    }

    public static PresenterManager getInstance() {
        if (instance == null)
            instance = new PresenterManager();
        return instance;
    }

    /**
     * Gets the registered presenter for the given key
     *
     * @param presenterKey Key of the presenter
     * @return Stored presenter
     * @throws UnregisteredPresenterException If no presenter is registered for the key
     */
    public PresenterEvents getPresenter(String presenterKey) throws UnregisteredPresenterException {
        // containsKey is checked so that a key stored with a null presenter still counts as
        // registered.
        if (!presenters.containsKey(presenterKey))
            throw new UnregisteredPresenterException("No presenter registered for that key");
        return presenters.get(presenterKey);
    }

    /**
     * Adds a Presenter with a random key to the stored presenter list
     *
     * @param presenter Presenter to register
     * @return Key of the presenter
     */
    public String register(PresenterEvents presenter) {
        String key = generateKey();
        presenters.put(key, presenter);
        return key;
    }

    /**
     * Removes the key from the stored presenter list
     *
     * @param presenterKey Key of the presenter
     */
    public void unregister(String presenterKey) {
        // Unknown or null keys are ignored.
        presenters.remove(presenterKey);
    }

    public static class UnregisteredPresenterException extends Exception {

        UnregisteredPresenterException(String message) {
            super(message);
        }

    }

}
