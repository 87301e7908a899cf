#!/usr/bin/env python3
# Build step run by Maven in generate-sources: puts the classes of each AAR on the class path,
# links the app's and the AARs' resources with Debian's aapt into R classes and target/resources.ap_,
# and tells Robolectric where they are. Argument: the target folder.
import glob, os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
root = os.path.dirname(target)
gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
libs = []
for scope, classes in (("compile", "classes"), ("test", "test-classes")):
    for aar in sorted(glob.glob(os.path.join(target, "aars", scope, "*.aar"))):
        out = os.path.join(target, "aar", os.path.basename(aar)[:-4])
        shutil.rmtree(out, ignore_errors=True)
        zipfile.ZipFile(aar).extractall(out)
        if os.path.exists(os.path.join(out, "classes.jar")):
            zipfile.ZipFile(os.path.join(out, "classes.jar")).extractall(os.path.join(target, classes))
        res = os.path.join(out, "res")
        if scope != "compile" or not os.path.isfile(os.path.join(out, "R.txt")):
            continue
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
        libs.append((package, os.path.join(out, "R.txt"), res))
        if not os.path.isdir(res):
            continue
        # aapt v1 reads neither newer qualifiers nor some forms that aapt2 writes
        for d in glob.glob(os.path.join(res, "*")):
            v = re.search(r"-v(\d+)$", d)
            if v and int(v.group(1)) >= 30:
                shutil.rmtree(d)
        for f in glob.glob(os.path.join(res, "*", "*.xml")):
            text = open(f, encoding="utf-8").read()
            if os.path.basename(os.path.dirname(f)).startswith("values"):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
                new = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", new)
                new = re.sub(r'<dimen name="([^"]+)">([^<]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
            else:
                new = text.replace('"@id/', '"@+id/')
            if new != text:
                open(f, "w", encoding="utf-8").write(new)

symbols = os.path.join(target, "r")
os.makedirs(symbols, exist_ok=True)
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", os.path.join(root, "src", "main", "res")]
for lib in libs:
    command += ["-S", lib[2]] if os.path.isdir(lib[2]) else []
command += ["-J", gen, "--output-text-symbols", symbols, "-F", os.path.join(target, "resources.ap_")]
subprocess.run(command, check=True)

# One R class per library package, with the ids aapt gave the whole app
final = {}
for line in open(os.path.join(symbols, "R.txt")):
    kind, type_, name, value = line.rstrip("\n").split(" ", 3)
    final[(type_, name)] = (kind, value)
for package in {lib[0] for lib in libs}:
    types = {}
    for line in sorted({line for lib in libs if lib[0] == package for line in open(lib[1])}):
        kind, type_, name, _ = line.split(" ", 3)
        if (type_, name) in final:
            types.setdefault(type_, {})[name] = final[(type_, name)]
    body = "".join("  public static final class %s {\n%s  }\n" % (type_, "".join(
        "    public static final %s %s = %s;\n" % (kind, name, value) for name, (kind, value) in entries.items()))
        for type_, entries in types.items())
    path = os.path.join(gen, *package.split("."))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, "R.java"), "w") as out:
        out.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as out:
    out.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=dorbevio.turizmo.rinkodara.com.turizmogidas\n"
              % (manifest, os.path.join(target, "resources.ap_")))
