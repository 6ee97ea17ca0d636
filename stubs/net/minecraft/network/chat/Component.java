// Stand-in for Minecraft's Component, written from the mod's calls; not the game's code.
package net.minecraft.network.chat;

/**
 * Chat text: literal text, or a translation key shown as the key (the stand-in has no language
 * files).
 */
public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public static Component m_237115_(String key) {
        return new Component(key);
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
