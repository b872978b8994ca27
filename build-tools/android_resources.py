#!/usr/bin/env python3
"""Android resources for the Maven build, run by maven-antrun-plugin in generate-sources.

1. Unpacks every AAR in target/aars: its classes.jar and libs/*.jar go into target/classes.
2. Copies each AAR's res/ and rewrites what Debian's aapt (v1) can't read (shared/BUILD.md).
3. Writes a public.xml from the committed R.java, so the app's resource ids stay as committed.
4. Links the app's and the AARs' resources with aapt into target/aapt/resources.ap_, with the
   library R classes in target/generated-sources/aapt (the app's own R.java is the committed one).
5. Writes Robolectric's test_config.properties into target/test-classes.
Usage: android_resources.py <target dir> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile

APP_PACKAGE = "com.dravitro.futplayersapp"
target, framework = os.path.abspath(sys.argv[1]), sys.argv[2]
base = os.getcwd()
app_res = os.path.join(base, "src/main/res")
r_java = os.path.join(base, "src/main/java", *APP_PACKAGE.split("."), "R.java")
classes = os.path.join(target, "classes")
unpacked = os.path.join(target, "aar-unpacked")
gen = os.path.join(target, "generated-sources/aapt")
for d in (classes, unpacked, gen, os.path.join(target, "aapt"), os.path.join(target, "test-classes")):
    os.makedirs(d, exist_ok=True)


def extract_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name == "META-INF/MANIFEST.MF":
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(name))


# 1. AAR classes and their res/ copies
res_dirs, packages = [], []
aars = os.path.join(target, "aars")
for aar in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
    name = aar[:-4]
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                extract_jar(z.open(entry), classes)
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res_entries = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
        r_txt = z.read("R.txt").decode("utf-8") if "R.txt" in z.namelist() else ""
        if not res_entries and not r_txt.strip():
            continue
        packages.append(package)
        if not res_entries:
            continue
        res = os.path.join(unpacked, name, "res")
        for entry in res_entries:
            folder = entry.split("/")[1]
            version = re.search(r"-v(\d+)$", folder)
            if version and int(version.group(1)) >= 30:
                continue
            out = os.path.join(unpacked, name, entry)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(z.read(entry))
        res_dirs.append(res)


# 2. Rewrites for aapt v1
def rewrite_values(text):
    text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'\s*<attr name="android:lStar"[^>]*/>', "", text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(match):
        seen, lines = set(), []
        for attr in re.finditer(r"<attr\b[^>]*?(/>|>.*?</attr>)", match.group(2), re.S):
            block = attr.group(0)
            attr_name = re.search(r'name="([^"]+)"', block).group(1)
            if attr_name in seen:
                continue
            seen.add(attr_name)
            if attr_name.startswith("android:"):
                block = re.sub(r'\s+format="[^"]*"', "", block)
            lines.append(block)
        return match.group(1) + "\n".join(lines) + "</declare-styleable>"

    return re.sub(r"(<declare-styleable[^>]*>)(.*?)</declare-styleable>", styleable, text, flags=re.S)


macros = {}
xml_files = [os.path.join(res, folder, fname) for res in res_dirs for folder in os.listdir(res)
             for fname in os.listdir(os.path.join(res, folder)) if fname.endswith(".xml")]
for path in xml_files:
    if os.path.basename(os.path.dirname(path)).startswith("values"):
        with open(path, encoding="utf-8") as f:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
for path in xml_files:
    folder = os.path.basename(os.path.dirname(path))
    with open(path, encoding="utf-8") as f:
        text = f.read()
    text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)].strip(), text)
    if folder.startswith("values"):
        text = rewrite_values(text)
    else:
        text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
        text = text.replace('="@id/', '="@+id/')
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)

# 3. public.xml from the committed R.java and what src/main/res holds
existing = {}  # kind -> {R.java field name: resource name}
if os.path.isdir(app_res):
    for folder in os.listdir(app_res):
        kind = folder.split("-")[0]
        for fname in os.listdir(os.path.join(app_res, folder)):
            path = os.path.join(app_res, folder, fname)
            if kind == "values":
                with open(path, encoding="utf-8") as f:
                    text = f.read()
                for tag, name in re.findall(r"<(string|color|dimen|style|bool|integer|array|string-array|"
                                            r"integer-array|plurals|item)\b[^>]*?name=\"([^\"]+)\"", text):
                    if tag == "item":
                        item = re.search(r'<item\b[^>]*?name="%s"[^>]*>' % re.escape(name), text).group(0)
                        found = re.search(r'type="([^"]+)"', item)
                        if not found:
                            continue
                        tag = found.group(1)
                    tag = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                    existing.setdefault(tag, {})[name.replace(".", "_")] = name
            else:
                existing.setdefault(kind, {})[fname.split(".")[0]] = fname.split(".")[0]
public_dir = os.path.join(target, "aapt-public")
os.makedirs(os.path.join(public_dir, "values"), exist_ok=True)
lines, ids = [], []
with open(r_java, encoding="utf-8") as f:
    r_source = f.read()
for kind, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", r_source, re.S):
    if kind in ("attr", "styleable"):
        continue
    for field, value in re.findall(r"public static int (\w+) = (\d+);", body):
        if kind == "id":
            ids.append(field)
        elif field not in existing.get(kind, ()):
            continue
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, existing.get(kind, {}).get(field, field), int(value)))
with open(os.path.join(public_dir, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    f.write("".join('    <item type="id" name="%s"/>\n' % i for i in ids))
    f.write("\n".join(lines) + "\n</resources>\n")

# 4. aapt
manifest = os.path.join(target, "aapt", "AndroidManifest.xml")
with open(os.path.join(base, "src/main/AndroidManifest.xml"), encoding="utf-8") as f:
    with open(manifest, "w", encoding="utf-8") as out:
        out.write(f.read().replace("${applicationId}", APP_PACKAGE))
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-S", public_dir]
if os.path.isdir(app_res):
    command += ["-S", app_res]
for res in res_dirs:
    command += ["-S", res]
command += ["-I", framework, "--extra-packages", ":".join(sorted(set(packages) | {"com.eldabex"})),
            "-J", gen, "-F", os.path.join(target, "aapt", "resources.ap_")]
subprocess.run(command, check=True)
os.remove(os.path.join(gen, *APP_PACKAGE.split("."), "R.java"))
for root, _, files in os.walk(gen):
    for fname in files:
        path = os.path.join(root, fname)
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if "ColorStateListItem_lStar" in text and "ColorStateListItem_android_lStar" not in text:
            # androidx.core reads android:lStar, which aapt v1 can't link: give it lStar's index.
            text = re.sub(r"(public static (?:final )?int )ColorStateListItem_lStar(\s*=\s*[^;]+;)",
                          r"\g<0>\n        \1ColorStateListItem_android_lStar\2", text)
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)

# 5. Robolectric's configuration
tools = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(tools, exist_ok=True)
with open(os.path.join(tools, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
            % (os.path.join(target, "aapt", "resources.ap_"), manifest, APP_PACKAGE))
