package app.squire.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import javax.inject.Inject;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Toggling run", priority = 2146483647)
public class RunToggleTask extends Task {
    private final SquireDukeSucellusConfig config;
    private final SquireDukeSucellus plugin;

    @Inject
    RunToggleTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run() {
        var runEnabled = Movement.isRunEnabled();
        if (runEnabled) {
            return false;
        }

        var runEnergy = Movement.getRunEnergy();
        if (runEnergy < 10) {
            return false;
        }

        Movement.toggleRun();
        return true;
    }
}
