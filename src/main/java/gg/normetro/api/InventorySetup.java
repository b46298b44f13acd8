package gg.normetro.api;

// A saved inventory setup; the plugin only holds one
public class InventorySetup
{
}
