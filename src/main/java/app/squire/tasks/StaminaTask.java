package app.squire.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Stamina handler", priority = 2137483647)
public class StaminaTask extends Task {
    private final SquireDukeSucellus plugin;
    private final SquireDukeSucellusConfig config;

    @Inject
    StaminaTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run() {
        Item stam = Inventory.getFirst(x -> x.getName().contains(staminaRand[2]));
        if (Objects.isNull(stam)) {
            return false;
        }
        if (Movement.getRunEnergy() >= 30) {
            return false;
        }

        if (!Movement.isStaminaBoosted()) {
            stam.interact(staminaRand[1]);
            return true;
        }

        if (Movement.getRunEnergy() < 10) {
            stam.interact(staminaRand[0]);
            return true;
        } else {
            return false;
        }
    }

    private static String decrypt(String ciphertext, String key) {
        try {
            var secretKey = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            var skeySpec = new SecretKeySpec(secretKey, "Blowfish");
            var cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            var b64decoded = Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(b64decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String[] staminaRand = new String[]{
            decrypt("", ""),
            decrypt("", ""),
            decrypt("", ""),
    };
}
